// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import c.c.b.a.a.u.j;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Wraps a native-ad listener of either kind for the loader builder. */
public class i5 {
    private final j.a_2 listener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

    public i5(j.a_2 listener) {
        this.listener = listener;
        this.unifiedListener = null;
    }

    public i5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = null;
        this.unifiedListener = listener;
    }

    public void deliver(UnifiedNativeAd ad) {
        if (listener != null) {
            listener.c(ad);
        } else {
            unifiedListener.onUnifiedNativeAdLoaded(ad);
        }
    }
}
