// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.j;

/** A native ad from the stand-in loader, readable by its real and its shrunk names. */
public class UnifiedNativeAd extends j {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline;
    private final String advertiser;

    public UnifiedNativeAd(String adUnitId, int number) {
        this.headline = "Ad " + number;
        this.advertiser = adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return headline + " from " + advertiser;
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public String a() {
        return getAdvertiser();
    }

    @Override
    public String b() {
        return getBody();
    }

    @Override
    public String c() {
        return getCallToAction();
    }

    @Override
    public String d() {
        return getHeadline();
    }

    @Override
    public b_2.b_3 e() {
        return getIcon();
    }

    @Override
    public String g() {
        return getPrice();
    }

    @Override
    public Double h() {
        return getStarRating();
    }

    @Override
    public String i() {
        return getStore();
    }
}
