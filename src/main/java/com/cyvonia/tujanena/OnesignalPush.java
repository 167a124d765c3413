package com.cyvonia.tujanena;

import android.app.Application;

import c.d.g2;

/**
 * Application entry point that starts push notifications before any activity is created.
 */
public class OnesignalPush extends Application {

    public void onCreate() {
        super.onCreate();

        g2.g builder=g2.G(this);
        builder.a(g2.n.Notification);
        // The builder has to be finished with b() or the settings above take no effect.
        builder.d(true);
        builder.c(new NotificationOpenedHandler());
        builder.b();

    }

    public class NotificationOpenedHandler implements g2.l{

    }
}
