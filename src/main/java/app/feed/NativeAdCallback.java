package app.feed;

public class NativeAdCallback implements c.c.b.a.a.u.j.a_2 {
    public final FeedFragment fragment;

    public NativeAdCallback(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(c.c.b.a.a.u.j ad) {
        // Each ad is stored first; insertAds runs only when adLoader.a() is false.
        fragment.nativeAds.add(ad);
        if (!fragment.adLoader.a()) {
            FeedFragment.insertAds(fragment);
        }
    }
}
