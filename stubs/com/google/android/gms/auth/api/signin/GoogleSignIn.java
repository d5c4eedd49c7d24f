// Stand-in for Play services' GoogleSignIn, which can't be had here. The sign-in Intent has the
// action SIGN_IN_ACTION; the result read from it is the sign-in settings' account
// (com.evdevia.stub.StubSettings), or a cancelled task when no token is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String SIGN_IN_ACTION = "com.evdevia.stub.GOOGLE_SIGN_IN";

    public static c_2 getClient(Activity activity, GoogleSignInOptions options) {
        return new c_2();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The Intent is never read, so the outcome depends only on whether the settings hold a
        // token.
        GoogleSignInAccount account = GoogleSignInAccount.fromSettings();
        if (account == null) {
            return Task.forException(new Exception("12501: sign-in cancelled"));
        }
        return Task.forResult(account);
    }
}
