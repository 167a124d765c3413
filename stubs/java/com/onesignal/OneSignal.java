// Stand-in for the push SDK, whose service cannot be had here. See README.md, "Stand-ins".
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** The set-up that init() started last. */
    public static Builder started;

    /** How a notification shows while the app is in front. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Handler for opened notifications. */
    public interface NotificationOpenedHandler {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Settings for the push set-up; init() starts it with them. */
    public static class Builder {
        public final Context context;
        public OSInFocusDisplayOption displayOption;
        public boolean unsubscribeWhenDisabled;
        public NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler openedHandler) {
            this.openedHandler = openedHandler;
            return this;
        }

        public void init() {
            // Only records this set-up in started; no push service is contacted.
            started = this;
        }
    }
}
