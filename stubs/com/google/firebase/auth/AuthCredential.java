// Stand-in for Firebase Authentication (not served by the registry): no user until a sign-in call; nothing leaves the process.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();
}
