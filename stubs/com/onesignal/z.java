// Stand-in for the OneSignal 3.x SDK's NotificationExtenderService (obfuscated z), which can't be
// had here. Nothing pushes to it; k(...) posts the notification with the given extender applied.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public abstract class z extends Service {
    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";
    private static int nextId = 1;

    /** onNotificationProcessing */
    protected abstract boolean m(z0 notification);

    /** displayNotification */
    protected void k(a overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The SDK builds the notification from the received payload, but this one carries no title
        // or text: only the small icon, auto-cancel and the extender, under ids counting up from 1
        // in each process.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setAutoCancel(true);
        if (overrideSettings != null && overrideSettings.a != null) {
            builder.extend(overrideSettings.a);
        }
        NotificationManagerCompat.from(this).notify(nextId++, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** OverrideSettings */
    public static class a {
        /** extender */
        public NotificationCompat.Extender a;
    }
}
