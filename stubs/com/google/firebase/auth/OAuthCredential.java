// Stand-in for Firebase Auth's OAuthCredential, which can't be had here.
package com.google.firebase.auth;

public class OAuthCredential extends q {
    private final String idToken;

    OAuthCredential(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return null;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getSecret() {
        return null;
    }

    @Override
    public String Z() {
        return idToken;
    }
}
