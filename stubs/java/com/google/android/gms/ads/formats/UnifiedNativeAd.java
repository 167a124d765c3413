// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

/** A native ad from the stand-in loader. */
public class UnifiedNativeAd {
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

    /**
     * Always null here: no icon, price, store or rating.
     */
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
}
