/*
 * Supplies auth tokens from an auth source that only becomes available later, and reports the
 * current user to one change listener whenever the source signals a token change. The constructor
 * waits on the deferred value; when it resolves, the source is stored, the listener is told, and a
 * token listener is attached. getToken fetches from the source, passing the refresh flag set by
 * forceRefresh. A version counter, bumped on every change, makes a fetch that overlapped a change
 * start again. All shared fields are guarded by the instance monitor.
 */
package app.auth;

import app.authsource.AuthSource;
import app.authsource.TokenChangeListener;
import app.db.RegexPatterns;
import app.deferred.DeferredValue;
import app.util.AppExecutors;
import app.util.ChangeListener;
import app.util.Logging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;

public final class FirebaseTokenProvider
	extends TokenProvider
{
	private final TokenChangeListener idTokenListener;

	/**
	 * Set by forceRefresh and cleared by the next getToken call, so it affects exactly one fetch.
	 */
	private boolean forceRefreshPending;

	private ChangeListener changeListener;

	/**
	 * Bumped on each change; getToken compares it against a snapshot to detect a change during a
	 * fetch.
	 */
	private int tokenVersion;

	private AuthSource firebaseAuth;

	public FirebaseTokenProvider(DeferredValue firebaseAuthProvider) {
		idTokenListener = tokenResult -> notifyTokenChanged();
		firebaseAuthProvider.whenAvailable(provider -> {
			synchronized (this) {
				// Until this runs, getToken fails with FirebaseApiNotAvailableException and
				// currentUser returns ANONYMOUS.
				firebaseAuth = (AuthSource)provider.get();
				notifyTokenChanged();
				firebaseAuth.addTokenListener(idTokenListener);
			}
		});
	}

	/** Returns the current user, may be ANONYMOUS if the user is not signed in. */
	private synchronized User currentUser() {
		final String uid = firebaseAuth == null ?
			null :
			firebaseAuth.getUid();
		return uid != null ?
			new User(uid) :
			User.ANONYMOUS;
	}

	private synchronized void notifyTokenChanged() {
		++tokenVersion;
		if (changeListener != null)
			changeListener.onChange(currentUser());
	}

	@Override
	public synchronized Task getToken() {
		if (firebaseAuth == null)
			return Tasks.forException(new FirebaseApiNotAvailableException("auth is not available"));
		final Task task = firebaseAuth.fetchToken(forceRefreshPending);
		forceRefreshPending = false;
		// Take note of the current value of the tokenVersion variable (guarded by this).
		final int originalVersion = tokenVersion;
		return task.continueWithTask(
			AppExecutors.continuationExecutor,
			t -> {
				synchronized (this) {
					// If the token changed in the meantime, request it again.
					if (originalVersion != tokenVersion) {
						Logging.debug(RegexPatterns.tokenLogTag, "getToken aborted due to token change");
						// Starts a fresh fetch with a new version snapshot, so retries repeat
						// while changes keep arriving.
						return getToken();
					} else if (t.isSuccessful()) {
						return Tasks.forResult(
							((com.google.firebase.auth.GetTokenResult)t.getResult()).getToken()
						);
					} else {
						return Tasks.forException(t.getException());
					}
				}
			}
		);
	}

	@Override
	public synchronized void forceRefresh() {
		forceRefreshPending = true;
	}

	@Override
	public synchronized void setChangeListener(ChangeListener listener) {
		changeListener = listener;
		// Fire initial event.
		changeListener.onChange(currentUser());
	}
}
