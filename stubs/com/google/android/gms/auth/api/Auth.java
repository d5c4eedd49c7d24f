// Stand-in for Play services' Auth (Google sign-in API), which can't be had here.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        private SignInApi() {
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(GoogleSignIn.SIGN_IN_ACTION);
        }

        /** The sign-in settings' account; not a success when no token is set. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // The Intent is not read, so even a cancelled activity result yields the settings'
            // account when a token is set.
            return new GoogleSignInResult(GoogleSignInAccount.fromSettings());
        }
    }
}
