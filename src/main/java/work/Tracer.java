package work;

public interface Tracer {

    /**
     * Begins a trace section.
     * @param label
     */
    void beginSection(String label);

    /**
     * Ends the current trace section.
     */
    void endSection();

    /**
     * Begins an asynchronous trace section.
     * @param label
     * @param cookie
     */
    void beginAsyncSection(String label, int cookie);

    /**
     * Ends an asynchronous trace section.
     * @param label
     * @param cookie
     */
    void endAsyncSection(String label, int cookie);

    /**
     * @return whether or not tracing is supported.
     */
    boolean isEnabled();
}
