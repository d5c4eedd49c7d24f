// Stand-in for Play services' GoogleSignInAccount, which can't be had here: the sign-in
// settings' account (com.evdevia.stub.StubSettings).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.evdevia.stub.StubSettings;

public class GoogleSignInAccount {
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String displayName, String email, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /** The settings' account, or null when no token is set. */
    public static GoogleSignInAccount fromSettings() {
        if (StubSettings.token() == null) {
            return null;
        }
        // Every field comes from the settings whatever the options asked for, whereas the real
        // account holds only what was requested, such as no email without requestEmail.
        return new GoogleSignInAccount(StubSettings.name(), StubSettings.email(), Uri.parse(StubSettings.photo()));
    }

    /** getDisplayName */
    public String W() {
        return displayName;
    }

    /** getEmail */
    public String X() {
        return email;
    }

    /** getPhotoUrl */
    public Uri c0() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
