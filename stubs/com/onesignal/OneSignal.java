// Stand-in for the OneSignal 3.x SDK's OneSignal class and its init builder, which can't be had
// here. The opened-notification handler is kept in openedHandler, where a test can reach it.
package com.onesignal;

import android.content.Context;

public class OneSignal extends o1 {
    public static volatile NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void a(x0 result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        Builder() {
        }

        /**
         * Ignored here; OneSignal 3.x uses it to set how notifications show while the app is open.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /** setNotificationOpenedHandler */
        public Builder c(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
            initialized = true;
        }
    }
}
