/*
 * When an ad request fails, this fills the feed with the native ads collected so far, but only
 * once the fragment's AdLoader has stopped loading.
 */
package app.feed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FeedAdListener extends AdListener {
    public final FeedFragment fragment;

    public FeedAdListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (!fragment.adLoader.isLoading()) {
            FeedFragment.insertAds(fragment);
        }
    }
}
