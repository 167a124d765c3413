// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Interstitial: with no ad service it never loads, so isLoaded() stays false and show() shows
 * nothing.
 */
public class InterstitialAd {
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
