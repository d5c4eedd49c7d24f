// Stand-in for Firebase Auth's FirebaseUser (obfuscated auth.h), which can't be had here.
package com.google.firebase.auth;

public class h_2 {
    private final String displayName;
    private final String email;

    h_2(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    /** getDisplayName */
    public String W() {
        return displayName;
    }

    /** getEmail */
    public String X() {
        return email;
    }
}
