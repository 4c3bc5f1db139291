package work;

import com.applovin.mediation.nativeAds.adPlacer.Mo.jvQHygrIu;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A model object that represents an enqueued operation.
 */
public interface Operation {

    /**
     * Returns a {@link ListenableFuture} for the result of this operation.
     */
    ListenableFuture<State.Success> getResult();

    /**
     * Represents the current state of the {@link Operation}.
     * This object will be one of the following types:
     * <p>
     * <ul>
     * <li>{@link State.InProgress}</li>
     * <li>{@link State.Success}</li>
     * <li>{@link State.Failure}</li>
     * </ul>
     */
    public abstract class State {

        State() {
            // restrict instantiation
        }

        /**
         * The {@link State} of {@link Operation} when it is still in progress.
         */
        public static final class InProgress extends State {

            private InProgress() {
                // restrict instantiation
            }

            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        /**
         * The {@link State} of {@link Operation} when it has succeeded.
         */
        public static final class Success extends State {

            private Success() {
                // restrict instantiation
            }

            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        /**
         * The {@link State} of {@link Operation} when it has failed.
         */
        public static final class Failure extends State {

            private final Throwable mThrowable;

            /**
             * @param throwable The {@link Throwable} that caused the {@link Operation} to fail.
             */
            public Failure(Throwable throwable) {
                mThrowable = throwable;
            }

            @Override
            public String toString() {
                return "FAILURE (" + mThrowable.getMessage() + jvQHygrIu.SVRqA;
            }
        }
    }

    /** A convenience {@link State} object for {@link State.Success}. */
    State.Success SUCCESS = new State.Success();
    /** A convenience {@link State} object for {@link State.InProgress}. */
    State.InProgress IN_PROGRESS = new State.InProgress();
}
