// Stand-in for Play services' GoogleSignIn under its obfuscated name a, which can't be had here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class a {
    /** getClient */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(activity, options);
    }
}
