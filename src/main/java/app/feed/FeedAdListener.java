package app.feed;

public class FeedAdListener extends c.c.b.a.a.c_2 {
    public final FeedFragment fragment;

    public FeedAdListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed ad still lets ads already loaded be inserted, under the same check.
     */
    @Override
    public void w(c.c.b.a.a.m error) {
        if (!fragment.adLoader.a()) {
            FeedFragment.insertAds(fragment);
        }
    }
}
