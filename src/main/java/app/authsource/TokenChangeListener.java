package app.authsource;

/** Called when the signed-in user's id token changes. */
public interface TokenChangeListener {
    void onTokenChanged(Object tokenResult);
}
