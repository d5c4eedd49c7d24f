// Stand-in for the OneSignal 3.x SDK's OSNotificationReceivedResult (obfuscated z0), which can't be had here.
package com.onesignal;

public class z0 {
    /** isAppInFocus */
    public boolean a;
    /** payload */
    public y0 b;
}
