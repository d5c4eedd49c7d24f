// Stand-in for the OneSignal 3.x SDK's OSNotificationOpenResult (obfuscated x0), which can't be had here.
package com.onesignal;

public class x0 {
    /** notification */
    public Notification a = new Notification();

    /** OSNotification */
    public static class Notification {
        /** payload */
        public y0 a = new y0();
    }
}
