package app.lifecycle;

/**
 * Exposes a single flag that is enabled by default.
 */
public interface FeatureFlags {
    final class FlagHolder {
        static final FlagHolder INSTANCE = new FlagHolder();

        /**
         * This is a static field, so every use of FLAGS reads the same value. Nothing shown here
         * changes it from true.
         */
        private static boolean enabled = true;

        private FlagHolder() {
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }

    final FlagHolder FLAGS = FlagHolder.INSTANCE;
}
