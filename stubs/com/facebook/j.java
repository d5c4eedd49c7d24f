// Stand-in for the Facebook SDK's CallbackManager (obfuscated name j), which can't be had here.
// The login result it hands to the registered callback comes from the sign-in settings
// (com.evdevia.stub.StubSettings): with a token set and RESULT_OK it is a success, else a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.evdevia.stub.StubSettings;
import com.facebook.internal.CallbackManagerImpl;

public class j implements CallbackManager {
    private l<com.facebook.login.r> callback;

    public void register(l<com.facebook.login.r> callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            return false;
        }
        if (callback == null) {
            return true;
        }
        // Unlike the SDK, the Intent data is ignored: with a token set, any result code other than
        // RESULT_CANCELED counts as a success, and onError is never called.
        String token = StubSettings.token();
        if (token == null || resultCode == Activity.RESULT_CANCELED) {
            callback.a();
        } else {
            callback.b(new com.facebook.login.r(new com.facebook.a(token)));
        }
        return true;
    }

    /** CallbackManager.Factory */
    public static class a {
        public static j a() {
            return new j();
        }
    }
}
