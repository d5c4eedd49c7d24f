// Stand-in for the Facebook SDK's FacebookSdk (obfuscated name n), which can't be had here.
package com.facebook;

import android.content.Context;

public class n {
    private static volatile boolean initialized;

    /** sdkInitialize: nothing to set up for the stand-in. */
    public static void D(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
