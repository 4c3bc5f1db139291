package work;

import android.util.Log;

/**
 * General purpose logger.
 */

public abstract class Logger {

    /**
     * Max tag length for loggers.
     */
    private static final int MAX_TAG_LENGTH = 20;
    /**
     * Default value for log level.
     */
    private static final int DEFAULT_LEVEL = Log.DEBUG;
    /**
     * Default logger
     */
    private static volatile Logger sLogger;
    /**
     * lock object for {@code sLogger}
     */
    private static final Object LOCK = new Object();

    /**
     * Logging level
     *
     * @param level verbose < debug < info < warning < error
     */
    public Logger(int level) {
    }

    /**
     * @return The default global {@link Logger}.
     */
    public static Logger get() {
        synchronized (LOCK) {
            if (sLogger == null) {
                sLogger = new LogcatLogger(DEFAULT_LEVEL);
            }
            return sLogger;
        }
    }

    /**
     * Sets the default global {@link Logger} if none is set yet.
     *
     * @param logger The {@link Logger} to use.
     */
    public static void setLogger(Logger logger) {
        synchronized (LOCK) {
            if (sLogger == null) {
                sLogger = logger;
            }
        }
    }

    /**
     * Retrieves a unique tag for Logging purposes.
     *
     * @param tag The user-defined tag to identify the class in the log statement.
     * @return a unique tag for Logging purposes.
     */
    public static String tagWithPrefix(String tag) {
        int preTagLength = 23;
        int tagLength = tag.length();
        StringBuilder builder = new StringBuilder(preTagLength);
        builder.append("WM-");
        if (tagLength >= MAX_TAG_LENGTH) {
            builder.append(tag.substring(0, MAX_TAG_LENGTH));
        } else {
            builder.append(tag);
        }

        return builder.toString();
    }

    /**
     * Logs the verbose message {@code message} along with a {@code tag} corresponding to
     * the class where the log statement was called.
     *
     * @param tag     The tag to identify the class in the log statement.
     * @param message The message which needs to be logged.
     */
    public abstract void verbose(String tag, String message);

    /**
     * Logs the debug message {@code message} along with a {@code tag} corresponding to
     * the class where the log statement was called.
     *
     * @param tag     The tag to identify the class in the log statement.
     * @param message The message which needs to be logged.
     */
    public abstract void debug(String tag, String message);

    /**
     * Logs the debug message {@code message} along with its corresponding {@link Throwable},
     * and a {@code tag} corresponding to the class where the log statement was called.
     *
     * @param tag       The tag to identify the class in the log statement.
     * @param message   The message which needs to be logged.
     * @param throwable The corresponding throwable.
     */
    public abstract void debugWithThrowable(
            String tag,
            String message,
            Throwable throwable);

    /**
     * Logs the info message {@code message} along with a {@code tag} corresponding to
     * the class where the log statement was called.
     *
     * @param tag     The tag to identify the class in the log statement.
     * @param message The message which needs to be logged.
     */
    public abstract void info(String tag, String message);

    /**
     * Logs the info message {@code message} along with its corresponding {@link Throwable}, and a
     * {@code tag} corresponding to the class where the log statement was called.
     *
     * @param tag       The tag to identify the class in the log statement.
     * @param message   The message which needs to be logged.
     * @param throwable The corresponding throwable.
     */
    public abstract void infoWithThrowable(
            String tag,
            String message,
            Throwable throwable);

    /**
     * Logs the warning message {@code message} along with a {@code tag} corresponding to
     * the class where the log statement was called.
     *
     * @param tag     The tag to identify the class in the log statement.
     * @param message The message which needs to be logged.
     */
    public abstract void warning(
            String tag,
            String message);

    /**
     * Logs the warning message {@code message} along with its corresponding {@link Throwable}, and a
     * {@code tag} corresponding to the class where the log statement was called.
     *
     * @param tag       The tag to identify the class in the log statement.
     * @param message   The message which needs to be logged.
     * @param throwable The corresponding throwable.
     */
    public abstract void warningWithThrowable(
            String tag,
            String message,
            Throwable throwable);

    /**
     * Logs the error message {@code message} along with a {@code tag} corresponding to
     * the class where the log statement was called.
     *
     * @param tag     The tag to identify the class in the log statement.
     * @param message The message which needs to be logged.
     */
    public abstract void error(String tag, String message);

    /**
     * Logs the error message {@code message} along with its corresponding {@link Throwable}, and a
     * {@code tag} corresponding to the class where the log statement was called.
     *
     * @param tag       The tag to identify the class in the log statement.
     * @param message   The message which needs to be logged.
     * @param throwable The corresponding throwable.
     */
    public abstract void errorWithThrowable(
            String tag,
            String message,
            Throwable throwable);


    /**
     * Simple Logcat logger.
     */
    public static class LogcatLogger extends Logger {

        private final int mLevel;

        public LogcatLogger(int level) {
            super(level);
            mLevel = level;
        }

        @Override
        public void verbose(String tag, String message) {
            if (mLevel <= Log.VERBOSE) {
                Log.v(tag, message);
            }
        }

        @Override
        public void debug(String tag, String message) {
            if (mLevel <= Log.DEBUG) {
                Log.d(tag, message);
            }
        }

        @Override
        public void debugWithThrowable(
                String tag,
                String message,
                Throwable throwable) {
            if (mLevel <= Log.DEBUG) {
                Log.d(tag, message, throwable);
            }
        }

        @Override
        public void info(String tag, String message) {
            if (mLevel <= Log.INFO) {
                Log.i(tag, message);
            }
        }

        @Override
        public void infoWithThrowable(
                String tag,
                String message,
                Throwable throwable) {
            if (mLevel <= Log.INFO) {
                Log.i(tag, message, throwable);
            }
        }

        @Override
        public void warning(
                String tag,
                String message) {
            if (mLevel <= Log.WARN) {
                Log.w(tag, message);
            }
        }

        @Override
        public void warningWithThrowable(
                String tag,
                String message,
                Throwable throwable) {
            if (mLevel <= Log.WARN) {
                Log.w(tag, message, throwable);
            }
        }

        @Override
        public void error(String tag, String message) {
            if (mLevel <= Log.ERROR) {
                Log.e(tag, message);
            }
        }

        @Override
        public void errorWithThrowable(
                String tag,
                String message,
                Throwable throwable) {
            if (mLevel <= Log.ERROR) {
                Log.e(tag, message, throwable);
            }
        }
    }
}
