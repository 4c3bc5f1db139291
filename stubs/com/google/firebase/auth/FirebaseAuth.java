// Stand-in for Firebase Authentication (not served by the registry): no user until a sign-in call; nothing leaves the process.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One signed-in user at most, kept in memory for the life of the process. */
public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /** The listener is told now (on the main thread) and after every sign-in and sign-out. */
    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(uidFrom("anonymous:" + UUID.randomUUID()), true, null, null));
    }

    /**
     * A Google credential's ID token is a JWT: its subject gives a stable uid, and its name and
     * picture claims (when present) fill the user. Without an ID token the access token
     * gives the uid.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof GoogleAuthCredential)) {
            return Tasks.forException(new IllegalArgumentException("Unsupported credential"));
        }
        GoogleAuthCredential google = (GoogleAuthCredential) credential;
        JSONObject claims = google.idToken == null ? null : jwtClaims(google.idToken);
        String subject = claims != null && claims.optString("sub", "").length() > 0 ? claims.optString("sub")
                : google.idToken != null ? google.idToken : google.accessToken;
        String name = claims == null ? null : claims.optString("name", null);
        String picture = claims == null ? null : claims.optString("picture", null);
        return signIn(new FirebaseUser(uidFrom("google.com:" + subject), false, name, picture));
    }

    public void signOut() {
        List<AuthStateListener> toTell;
        synchronized (this) {
            currentUser = null;
            toTell = new ArrayList<>(listeners);
        }
        for (AuthStateListener l : toTell) post(l);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        List<AuthStateListener> toTell;
        synchronized (this) {
            currentUser = user;
            toTell = new ArrayList<>(listeners);
        }
        for (AuthStateListener l : toTell) post(l);
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    private static JSONObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** 28 URL-safe characters, the same for the same subject. */
    private static String uidFrom(String subject) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(subject.getBytes(StandardCharsets.UTF_8));
            String s = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return s.replace("-", "A").replace("_", "B").substring(0, 28);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
