package app.time;

/** A source of the current wall-clock time. */
public interface TimeSource {
    long currentTimeMillis();
}
