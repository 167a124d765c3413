package com.cyvonia.tujanena;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * Application entry point that starts push notifications before any activity is created.
 */
public class OnesignalPush extends Application {

    public void onCreate() {
        super.onCreate();

        OneSignal.Builder builder=OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The builder has to be finished with init() or the settings above take no effect.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new NotificationOpenedHandler());
        builder.init();

    }

    public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler{

    }
}
