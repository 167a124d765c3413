package app.feed;

import com.cyvonia.tujanena.MainActivity;

public class FeedErrorListener implements c.a.b.q.a_2 {
    public final FeedFragment fragment;

    public FeedErrorListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any request failure stops the spinner and swaps the list for the failed view with its retry
     * button.
     */
    @Override
    public void a(c.a.b.u error) {
        fragment.setRefreshing(false);
        MainActivity.isNetworkAvailable(fragment.f());
        fragment.setFailedViewVisible(true);
    }
}
