package app.feed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FeedFragment fragment;

    public NativeAdCallback(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Each ad is stored first; insertAds runs only when adLoader.isLoading() is false.
        fragment.nativeAds.add(ad);
        if (!fragment.adLoader.isLoading()) {
            FeedFragment.insertAds(fragment);
        }
    }
}
