package app.feed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad load callback: native ads are inserted into the feed only once the loader reports
 * isLoading() as false.
 */
public class FeedAdLoadListener extends AdListener {

    public final ImageFeedFragment feed;

    public FeedAdLoadListener(ImageFeedFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        if (!feed.adLoader.isLoading()) {
            ImageFeedFragment.insertAds(feed);
        }
    }
}
