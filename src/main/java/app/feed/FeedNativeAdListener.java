package app.feed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Collects every loaded native ad and inserts them into the feed only after the loader's
 * isLoading() reports false.
 */
public class FeedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final FeedFragment2 feed;

    public FeedNativeAdListener(FeedFragment2 feed) {
        this.feed = feed;
    }

    @Override
    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd ad) {
        this.feed.nativeAds.add(ad);

        if (!this.feed.adLoader.isLoading()) {
            FeedFragment2.insertAds(this.feed);
        }
    }
}
