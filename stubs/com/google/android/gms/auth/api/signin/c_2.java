// Stand-in for Play services' GoogleSignInClient (obfuscated signin.c), which can't be had here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class c_2 {
    c_2() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION);
    }

    /** signOut: the stand-in keeps no signed-in state. */
    public Task<Void> r() {
        return Task.forResult(null);
    }
}
