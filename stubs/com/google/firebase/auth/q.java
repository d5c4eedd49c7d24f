// Stand-in for Firebase Auth's OAuthCredential under its obfuscated name q, which can't be had here.
package com.google.firebase.auth;

public abstract class q {
    /** getIdToken */
    public abstract String Z();
}
