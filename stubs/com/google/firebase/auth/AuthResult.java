// Stand-in for Firebase Auth's AuthResult, which can't be had here.
package com.google.firebase.auth;

public class AuthResult {
    private final h_2 user;
    private final OAuthCredential credential;

    AuthResult(h_2 user, OAuthCredential credential) {
        this.user = user;
        this.credential = credential;
    }

    public OAuthCredential getCredential() {
        return credential;
    }

    public h_2 getUser() {
        return user;
    }
}
