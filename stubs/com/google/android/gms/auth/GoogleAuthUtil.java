// Stand-in for Play services' GoogleAuthUtil, which can't be had here: the token is the sign-in
// settings' token (com.evdevia.stub.StubSettings).
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.evdevia.stub.StubSettings;

import java.io.IOException;

public class GoogleAuthUtil {
    public static String getToken(Context context, Account account, String scope) throws IOException {
        // The account and scope are ignored, so every call gets the same settings token.
        String token = StubSettings.token();
        if (token == null) {
            throw new IOException("no signed-in Google account");
        }
        return token;
    }
}
