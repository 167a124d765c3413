/*
 * Robolectric tests of the main screen's text and image feeds, run on data written through
 * Harness. page builds MainActivity, selects a tab and pumps the looper until a fragment of the
 * requested type has a view. The tests then swap the served files with serve and drive retry, pull
 * to refresh and row buttons. They check adapter counts, visible state views, toasts, the
 * clipboard and started intents. MIXED holds two Text and two Image posts, so each feed expects
 * two rows.
 */
package app.feed;

import static app.Harness.CONFIG;
import static app.Harness.assertSharedImageReadable;
import static app.Harness.post;
import static app.Harness.posts;
import static app.Harness.runUntil;
import static app.Harness.serve;
import static app.Harness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.R;
import com.cyvonia.tujanena.ShowActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private static final String MIXED = posts(post(1, "Text", "Jokes", "Ha"), post(2, "Image", "Wish", "Cake"),
            post(3, "Text", "Status", "Busy"), post(4, "Image", "Life", "Sea"));

    private MainActivity main;

    /**
     * Each call replaces main. find and the intent checks later in the test then work on this
     * activity.
     */
    private <T extends Fragment> T page(Class<T> type, int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Pumps until the selected page's fragment has a view, failing after 500 rounds.
        runUntil(() -> find(type) != null);
        return find(type);
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments whose view does not exist yet are skipped, so the fragment returned can
            // already be searched for views.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty adapter, so a wait for == 2 also waits for
        // the adapter to be set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs, and layout into 480 by 2000 binds the first
        // rows; before that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void textFeedListsTextPostsFailsRetriesAndRefreshes() throws Exception {
        // No posts file, so the posts request gets a 404 and the failed view must appear.
        serve(CONFIG, null);
        FeedFragment feed = page(FeedFragment.class, 1);
        View failed = feed.rootView.findViewById(R.id.lyt_failed_home);
        runUntil(() -> shown(failed));

        // serve writes a new folder and restarts the backend, so the retry click below loads
        // MIXED. Its two Text posts give count 2.
        serve(CONFIG, MIXED);
        feed.rootView.findViewById(R.id.failed_retry).performClick();
        runUntil(() -> count(feed.recyclerView) == 2);
        assertFalse(shown(failed));
        assertTrue(feed.recyclerView.getAdapter() instanceof StatusAdapter);
        // "Ha" is the first Text post in MIXED, which shows that response order is kept.
        assertEquals("Ha", ((StatusItem) feed.posts.get(0)).text);

        serve(CONFIG, posts(post(5, "Text", "Jokes", "One more")));
        SwipeRefreshLayout swipe = feed.rootView.findViewById(R.id.swipe_refresh_layout_home);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        runUntil(() -> count(feed.recyclerView) == 1);

        ((StatusAdapter.TextHolder) row(feed.recyclerView)).copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the title followed by three newlines and a line beginning "Download".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("One more\n\n\nDownload"));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textFeedWithNoPostsShowsTheEmptyView() throws Exception {
        // An empty posts array must lead to both the no-items view and the "No item found" toast.
        serve(CONFIG, "[]");
        FeedFragment feed = page(FeedFragment.class, 1);
        runUntil(() -> shown(feed.rootView.findViewById(R.id.lyt_no_item_home)));
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageFeedShowsImagePostsInTwoColumnsAndOpensTheFullView() throws Exception {
        serve(CONFIG, MIXED);
        ImageFeedFragment feed = page(ImageFeedFragment.class, 2);
        runUntil(() -> count(feed.recyclerView) == 2);
        // Image rows use a two-column grid.
        assertEquals(2, ((GridLayoutManager) feed.recyclerView.getLayoutManager()).getSpanCount());
        for (Object item : feed.feedItems) {
            assertEquals("Image", ((StatusItem) item).contentType);
        }
        // postCount is 2, the Image posts of MIXED, not the 4 posts served.
        assertEquals(2, feed.postCount);

        StatusAdapter.PictureHolder row = (StatusAdapter.PictureHolder) row(feed.recyclerView);
        // The storage permission is granted before the shares. Each share starts a chooser, and
        // the send intent inside it must carry a readable content Uri.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.shareButton.performClick();
        assertSharedImageReadable(shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        row.whatsappButton.performClick();
        assertSharedImageReadable(shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));

        // Tapping the row opens ShowActivity. Its "item" extra is the content.example uploads base
        // followed by the post's image name.
        row.itemView.performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        String image = ((StatusItem) feed.feedItems.get(0)).image;
        assertEquals("https://content.example/uploads/" + image, show.getStringExtra("item"));
    }

    @Test
    public void imageFeedEmptyAndFailedStates() throws Exception {
        // The only post is Text, so the image feed has nothing to show and must show its empty
        // view and toast.
        serve(CONFIG, posts(post(1, "Text", "Jokes", "Ha")));
        ImageFeedFragment feed = page(ImageFeedFragment.class, 2);
        runUntil(() -> shown(feed.rootView.findViewById(R.id.lyt_no_item_home)));
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());

        // Removing the date key from the only post makes that response fail to parse, so a direct
        // reload must end on the failed view.
        serve(CONFIG, posts(post(1, "Image", "Wish", "Cake").replace(",\"date\":\"2026-01-01\"", "")));
        feed.loadPosts(1);
        runUntil(() -> shown(feed.rootView.findViewById(R.id.lyt_failed_home)));
        serve(CONFIG, MIXED);
        feed.rootView.findViewById(R.id.failed_retry).performClick();
        // A retry against MIXED brings back the two Image rows.
        runUntil(() -> count(feed.recyclerView) == 2);
    }
}
