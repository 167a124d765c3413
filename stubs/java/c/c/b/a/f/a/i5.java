// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Wraps the native-ad listener for the loader builder. */
public class i5 {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public i5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void deliver(UnifiedNativeAd ad) {
        listener.onUnifiedNativeAdLoaded(ad);
    }
}
