// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Starts the ads SDK; the stand-in has nothing to start. */
    public static void initialize(Context context) {
    }
}
