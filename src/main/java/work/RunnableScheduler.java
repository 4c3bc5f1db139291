package work;

/**
 * An interface that allows scheduling {@link Runnable}s in the future.
 */
public interface RunnableScheduler {

    /**
     * Runs the {@code runnable} after {@code delay} ms.
     *
     * @param delay The delay period, in ms
     * @param runnable The {@link Runnable} to run
     */
    void scheduleWithDelay(long delay, Runnable runnable);

    /**
     * Cancels the {@code Runnable}.
     *
     * @param runnable the {@link Runnable} to cancel.
     */
    void cancel(Runnable runnable);
}
