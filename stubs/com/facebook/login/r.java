// Stand-in for the Facebook SDK's LoginResult under its obfuscated name r, which can't be had here.
package com.facebook.login;

public class r extends LoginResult {
    private final com.facebook.a token;

    public r(com.facebook.a token) {
        super(token);
        this.token = token;
    }

    /** getAccessToken */
    public com.facebook.a a() {
        return token;
    }
}
