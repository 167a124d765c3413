// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads;

/** Ad listener. */
public abstract class AdListener {
    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
