package app.deferred;

import com.google.firebase.inject.Provider;

/** A value that may become available later. */
public interface DeferredValue {
    /** Calls the handler once the value is available (at once if it already is). */
    void whenAvailable(Handler handler);

    interface Handler {
        void handle(Provider provider);
    }
}
