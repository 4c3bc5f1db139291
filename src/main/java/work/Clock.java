package work;

/** A source of the current wall-clock time. */
public interface Clock {
    long currentTimeMillis();
}
