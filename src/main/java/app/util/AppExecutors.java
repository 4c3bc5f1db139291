package app.util;

import java.util.concurrent.Executor;

public final class AppExecutors {
    /** Runs a task continuation at once, on the thread that completed the task. */
    public static final Executor continuationExecutor = Runnable::run;

    private AppExecutors() {}
}
