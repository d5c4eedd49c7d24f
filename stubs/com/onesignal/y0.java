// Stand-in for the OneSignal 3.x SDK's OSNotificationPayload (obfuscated y0), which can't be had here.
package com.onesignal;

public class y0 {
    /** title */
    public String d;
    /** body */
    public String e;
    /** launchURL */
    public String g;
}
