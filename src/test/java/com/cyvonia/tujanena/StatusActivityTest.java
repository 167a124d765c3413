/*
 * Tests StatusActivity text lists: filtering text posts by Type, three tabs that swap the
 * adapter's list, empty and failed views with retry, the status section's bundled list with a
 * native ad row, and leaving by back or up. open() passes the Type and From extras. titles() joins
 * each item's text with a trailing ';', so the order and contents of a list compare as one string.
 */
package com.cyvonia.tujanena;

import static app.Harness.CONFIG;
import static app.Harness.post;
import static app.Harness.posts;
import static app.Harness.runUntil;
import static app.Harness.serve;
import static app.Harness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.feed.AdSizes;
import app.feed.FeedAdapter;
import app.feed.StatusItem;

import com.google.android.gms.ads.AdLoader;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    static StatusActivity open(String type, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class)
                .putExtra("Type", type).putExtra("From", from);
        return Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
    }

    /**
     * Every entry is cast to StatusItem, so this is used only on lists built from server posts.
     * The status-section lists also hold native ads.
     */
    private static String titles(java.util.List<Object> items) {
        StringBuilder s = new StringBuilder();
        for (Object item : items) {
            s.append(((StatusItem) item).text).append(';');
        }
        return s.toString();
    }

    @Test
    public void categoryKeepsTheTextPostsOfItsTypeUnderThreeTabs() throws Exception {
        // "A joke" is kept by its category and "Jokes about rain" by its text. "Moon" matches
        // neither, and the image post is dropped despite its Jokes category, which gives "A
        // joke;Jokes about rain;".
        serve(CONFIG, posts(post(1, "Text", "Jokes", "A joke"), post(2, "Text", "Shayari", "Jokes about rain"),
                post(3, "Text", "Shayari", "Moon"), post(4, "Image", "Jokes", "Jokes picture")));
        StatusActivity list = open("Jokes", "trendsection");
        runUntil(() -> list.recyclerView.getAdapter() != null);
        assertEquals("A joke;Jokes about rain;", titles(list.statusItems));
        // With these posts, the most-shared and most-copied lists hold the same items in the same
        // order as the main list.
        assertEquals(titles(list.statusItems), titles(list.sharedItems));
        assertEquals(titles(list.statusItems), titles(list.copiedItems));
        // The action bar title is the Type extra.
        assertEquals("Jokes", list.getSupportActionBar().getTitle());

        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals("JOKES", tabs.getTabAt(0).getText());
        tabs.getTabAt(1).select();
        assertEquals("MOST SHARED", tabs.getTabAt(1).getText());
        // assertSame shows that the adapter holds the activity's own list object for each tab. Tab
        // 0 switches back to statusItems.
        assertSame(list.sharedItems, ((FeedAdapter) list.recyclerView.getAdapter()).items);
        tabs.getTabAt(2).select();
        assertEquals("MOST COPIED", tabs.getTabAt(2).getText());
        assertSame(list.copiedItems, ((FeedAdapter) list.recyclerView.getAdapter()).items);
        tabs.getTabAt(0).select();
        assertSame(list.statusItems, ((FeedAdapter) list.recyclerView.getAdapter()).items);
    }

    @Test
    public void noMatchOrNoPostsShowTheEmptyView() throws Exception {
        serve(CONFIG, posts(post(1, "Text", "Jokes", "A joke")));
        // A Type that matches no post shows the empty view with the msg_no_news text.
        StatusActivity list = open("Nothing", "homesection");
        runUntil(() -> shown(list.findViewById(R.id.lyt_no_item_home)));
        assertEquals(list.getString(R.string.msg_no_news), ((TextView) list.findViewById(R.id.no_item_message)).getText().toString());

        serve(CONFIG, "[]");
        // An empty post list also toasts "No item found".
        StatusActivity empty = open("Jokes", "tagsection");
        runUntil(() -> shown(empty.findViewById(R.id.lyt_no_item_home)));
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptySearchListsEveryTextPost() throws Exception {
        serve(CONFIG, posts(post(1, "Text", "Jokes", "A joke"), post(2, "Text", "Status", "Busy")));
        // An empty Type keeps every text post, whatever its category.
        StatusActivity list = open("", "homesection");
        runUntil(() -> list.recyclerView.getAdapter() != null);
        assertEquals("A joke;Busy;", titles(list.statusItems));
    }

    @Test
    public void failureOrAPostMissingAKeyShowsTheFailedViewWhoseRetryReloads() throws Exception {
        serve(CONFIG, null);
        StatusActivity list = open("Jokes", "homesection");
        View failed = list.findViewById(R.id.lyt_failed_home);
        runUntil(() -> shown(failed));

        // Removing the "nid" key makes one post arrive, so itemCount reaches 1, yet the failed
        // view stays up. A post missing a key counts as a failed load.
        serve(CONFIG, posts(post(1, "Text", "Jokes", "A joke").replace("\"nid\":\"1\",", "")));
        list.findViewById(R.id.failed_retry).performClick();
        runUntil(() -> list.itemCount == 1 && shown(failed));

        serve(CONFIG, posts(post(1, "Text", "Jokes", "A joke")));
        // Once a complete post is served, retry fills one item and hides the failed view.
        list.findViewById(R.id.failed_retry).performClick();
        runUntil(() -> list.statusItems.size() == 1 && !shown(failed));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void statusSectionReadsTheAssetAndShowsANativeAdRow() throws Exception {
        serve(CONFIG, "[]");
        // The id and one fill are set before open(), so the ad loads during setup. The list
        // reaches seven entries, and entry 5 is the ad bound in row 5.
        AdSizes.nativeUnitId = "native-unit";
        AdLoader.fillNextLoad(1);
        StatusActivity list = open("Status", "statussection");
        runUntil(() -> list.statusItems.size() == 7);
        assertEquals("Smile, it confuses people.", ((StatusItem) list.statusItems.get(0)).text);
        FeedAdapter.AdViewHolder ad = (FeedAdapter.AdViewHolder) list.recyclerView.findViewHolderForAdapterPosition(5);
        // The headline comes from the fill queued by AdLoader.fillNextLoad(1), and the holder is
        // bound to the very object stored at index 5.
        assertEquals("Ad 1", ((TextView) ad.adView.getHeadlineView()).getText().toString());
        assertSame(list.statusItems.get(5), ad.adView.getNativeAd());

        // Ads that arrive after the list is shown appear in it.
        StatusActivity late = open("Status", "statussection");
        // This activity opens with no fill queued. The fill and loadNativeAds() come after row 5
        // exists, testing an ad that arrives late.
        runUntil(() -> late.recyclerView.findViewHolderForAdapterPosition(5) != null);
        AdLoader.fillNextLoad(1);
        late.loadNativeAds();
        runUntil(() -> late.recyclerView.findViewHolderForAdapterPosition(5) instanceof FeedAdapter.AdViewHolder);
    }

    @Test
    public void backAndUpLeaveWhenNoInterstitialIsLoaded() throws Exception {
        serve(CONFIG, "[]");
        // An interstitial id is set but no interstitial is loaded, so back and up should both
        // finish at once.
        AdSizes.interstitialUnitId = "interstitial-unit";
        StatusActivity list = open("Jokes", "homesection");
        list.onBackPressed();
        assertTrue(list.isFinishing());

        StatusActivity other = open("Jokes", "homesection");
        Toolbar toolbar = other.findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked. The up button is expected to be among them,
        // since the activity must finish.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(other.isFinishing());
    }
}
