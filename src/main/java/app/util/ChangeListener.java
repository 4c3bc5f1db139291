package app.util;

/** Receives each new value. */
public interface ChangeListener<T> {
    void onChange(T value);
}
