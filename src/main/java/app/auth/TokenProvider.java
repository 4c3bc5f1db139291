package app.auth;

import app.util.ChangeListener;

import com.google.android.gms.tasks.Task;

/** Supplies auth tokens and reports user changes. */
public abstract class TokenProvider {
	/** Fetches a token from the source. */
	public abstract Task getToken();

	/** Forces the next token request to refresh the token. */
	public abstract void forceRefresh();

	/**
	 * Sets a change listener that is notified about user
	 * changes.
	 */
	public abstract void setChangeListener(ChangeListener listener);
}
