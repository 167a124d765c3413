package app.feed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Collects every loaded native ad and inserts them into the feed only after the loader's
 * isLoading() reports false.
 */
public class FeedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ImageFeedFragment feed;

    public FeedNativeAdListener(ImageFeedFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd ad) {
        this.feed.nativeAds.add(ad);

        if (!this.feed.adLoader.isLoading()) {
            ImageFeedFragment.insertAds(this.feed);
        }
    }
}
