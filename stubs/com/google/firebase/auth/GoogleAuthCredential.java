// Stand-in for Firebase Authentication (not served by the registry): no user until a sign-in call; nothing leaves the process.
package com.google.firebase.auth;

/** What Google sign-in hands over: an ID token (a JWT) and/or an access token. */
public class GoogleAuthCredential extends AuthCredential {
    final String idToken;
    final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "google.com";
    }
}
