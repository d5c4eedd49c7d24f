// Stand-in for the Facebook SDK's FacebookSdk (obfuscated name n), which can't be had here.
package com.facebook;

import android.content.Context;

public class n {
    /** sdkInitialize: nothing to set up for the stand-in. */
    public static void D(Context context) {
    }
}
