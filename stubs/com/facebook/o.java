// Stand-in for the Facebook SDK's GraphRequest under its obfuscated name o, which can't be had here.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class o extends GraphRequest {
    o(AccessToken token, d_2 callback) {
        super(token, callback);
    }

    /** setParameters */
    public void F(Bundle parameters) {
        setParameters(parameters);
    }

    /** executeAsync */
    public void i() {
        j();
    }

    /** GraphRequest.Companion */
    public static class t {
        /** newMeRequest */
        public static o w(a token, d_2 callback) {
            return new o(token, callback);
        }
    }

    /** GraphRequest.GraphJSONObjectCallback */
    public interface d_2 {
        void a(JSONObject object, r response);
    }
}
