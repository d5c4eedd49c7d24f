// Stand-in for the Facebook SDK's AppEventsLogger (obfuscated com.facebook.d0.g), which can't be had here.
package com.facebook.d0;

import android.app.Application;

public class g_2 {
    /** activateApp: app events are not sent anywhere. */
    public static void a(Application application) {
    }
}
