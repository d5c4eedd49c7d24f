// Stand-in for the Facebook SDK's AccessToken under its obfuscated name a, which can't be had here.
package com.facebook;

public class a extends AccessToken {
    public a(String token) {
        super(token);
    }
}
