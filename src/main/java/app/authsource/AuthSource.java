package app.authsource;

import com.google.android.gms.tasks.Task;

/** The signed-in user's id and id tokens, as FirebaseTokenProvider reads them. */
public interface AuthSource {
    /** Null when no user is signed in. */
    String getUid();

    /** Completes with a com.google.firebase.auth.GetTokenResult. */
    Task fetchToken(boolean forceRefresh);

    void addTokenListener(TokenChangeListener listener);
}
