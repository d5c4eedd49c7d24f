// Stand-in for Play services' GoogleSignInOptions, which can't be had here. The stand-in signs in
// the settings' account whatever the options ask for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions v_2 = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** requestIdToken */
        public Builder d(String serverClientId) {
            return this;
        }

        /** requestEmail */
        public Builder e() {
            return this;
        }

        /** requestId */
        public Builder b() {
            return this;
        }

        /** requestProfile */
        public Builder c() {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }

    /** Builder under its obfuscated name. */
    public static class a extends Builder {
        public a(GoogleSignInOptions options) {
            super(options);
        }

        /** requestScopes */
        public a f(Scope scope, Scope... scopes) {
            requestScopes(scope, scopes);
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return build();
        }
    }
}
