// Stand-in for the Facebook SDK's AccessToken, which can't be had here.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** getToken */
    public String u() {
        return token;
    }
}
