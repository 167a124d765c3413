package app.feed;

import androidx.annotation.NonNull;

/**
 * Ad load callback: native ads are inserted into the feed only once the loader reports a() as
 * false.
 */
public class FeedAdLoadListener extends c.c.b.a.a.c_2 {

    public final FeedFragment2 feed;

    public FeedAdLoadListener(FeedFragment2 feed) {
        this.feed = feed;
    }

    @Override
    public void w(@NonNull c.c.b.a.a.m i) {
        if (!feed.adLoader.a()) {
            FeedFragment2.insertAds(feed);
        }
    }
}
