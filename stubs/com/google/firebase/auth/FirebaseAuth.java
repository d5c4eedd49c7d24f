// Stand-in for Firebase Auth, which can't be had here. Signing in with a provider answers at once
// with the sign-in settings' account (com.evdevia.stub.StubSettings), whose token becomes the
// credential's id token; with no token set the task fails as cancelled.
package com.google.firebase.auth;

import android.app.Activity;

import com.evdevia.stub.StubSettings;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        String token = StubSettings.token();
        if (token == null) {
            return Task.forException(new Exception("sign-in with " + provider.getProviderId() + " cancelled"));
        }
        // Unlike Firebase, nothing about the provider beyond its id is used, so every provider
        // signs in the same settings account.
        return Task.forResult(new AuthResult(new h_2(StubSettings.name(), StubSettings.email()), new OAuthCredential(token)));
    }

    /** signOut: the stand-in keeps no signed-in state. */
    public void g() {
    }
}
