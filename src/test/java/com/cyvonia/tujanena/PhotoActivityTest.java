/*
 * Tests PhotoActivity: it filters image posts for a category, switches between one, two and three
 * columns from its tabs, shows the empty and failed views with a working retry, and in the status
 * section loads a bundled list that takes native ads arriving late. open() passes the Type and
 * From extras the activity reads. Tests that use static AdSizes ids set them before the step that
 * needs them.
 */
package com.cyvonia.tujanena;

import static app.Harness.CONFIG;
import static app.Harness.post;
import static app.Harness.posts;
import static app.Harness.runUntil;
import static app.Harness.serve;
import static app.Harness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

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
public class PhotoActivityTest {

    static PhotoActivity open(String type, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("Type", type).putExtra("From", from);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    @Test
    public void categoryPhotosInOneTwoOrThreeColumns() throws Exception {
        // Only the first two posts match "Romantic": post 1 by its category, and post 2 because
        // its text contains the word. Post 3, "Cake", is left out, so two items remain.
        serve(CONFIG, posts(post(1, "Image", "Romantic", "Rose"), post(2, "Image", "Wish", "A Romantic wish"),
                post(3, "Image", "Wish", "Cake")));
        PhotoActivity photos = open("Romantic", "homesection");
        runUntil(() -> photos.recyclerView.getAdapter() != null);
        assertEquals(2, photos.items.size());
        assertEquals("A Romantic wish", ((StatusItem) photos.items.get(1)).text);

        TabLayout tabs = photos.findViewById(R.id.tabLayout);
        assertEquals("ROMANTIC", tabs.getTabAt(0).getText());
        int[] columns = {1, 2, 3};
        // Tabs are visited in the order 1, 2, 0, so every selection really changes the tab.
        // columns[tab] equals tab + 1, so tab 2 expects a span of 3 and adapter mode 3.
        for (int tab : new int[]{1, 2, 0}) {
            tabs.getTabAt(tab).select();
            assertEquals(columns[tab], ((GridLayoutManager) photos.recyclerView.getLayoutManager()).getSpanCount());
            assertEquals(columns[tab], ((FeedAdapter) photos.recyclerView.getAdapter()).mode);
        }
        assertEquals("DOUBLE", tabs.getTabAt(1).getText());
        assertEquals("TRIPLE", tabs.getTabAt(2).getText());
    }

    @Test
    public void emptyFailedAndRetry() throws Exception {
        serve(CONFIG, posts(post(1, "Image", "Wish", "Cake")));
        // The only post is a Wish named "Cake", so nothing matches Romantic and the empty view
        // appears.
        PhotoActivity photos = open("Romantic", "tagsection");
        runUntil(() -> shown(photos.findViewById(R.id.lyt_no_item_home)));

        serve(CONFIG, "[]");
        PhotoActivity none = open("Romantic", "trendsection");
        runUntil(() -> shown(none.findViewById(R.id.lyt_no_item_home)));
        // With no posts at all, the empty view also comes with the "No item found" toast.
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());

        // A null post body is expected to fail the load. Retrying after a matching post is served
        // fills the list and hides the failed view.
        serve(CONFIG, null);
        PhotoActivity failing = open("Romantic", "homesection");
        View failed = failing.findViewById(R.id.lyt_failed_home);
        runUntil(() -> shown(failed));
        serve(CONFIG, posts(post(1, "Image", "Romantic", "Rose")));
        failing.findViewById(R.id.failed_retry).performClick();
        runUntil(() -> failing.items.size() == 1 && !shown(failed));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void statusSectionReadsTheAssetShowsLateAdsAndBackLeaves() throws Exception {
        serve(CONFIG, "[]");
        PhotoActivity photos = open("Status", "statussection");
        // The status section reads its six items from a bundled asset right after setup, without
        // waiting for the server.
        assertEquals(6, photos.items.size());
        assertEquals("Text", ((StatusItem) photos.items.get(0)).contentType);

        // Ads that arrive after the list is shown appear in it.
        runUntil(() -> photos.recyclerView.findViewHolderForAdapterPosition(5) != null);
        // The native id and one filled ad are set only after the list is on screen, and
        // loadNativeAds() is then called directly. Row 5 is then expected to turn into an ad
        // holder.
        AdSizes.nativeUnitId = "native-unit";
        AdLoader.fillNextLoad(1);
        photos.loadNativeAds();
        runUntil(() -> photos.recyclerView.findViewHolderForAdapterPosition(5) instanceof FeedAdapter.AdViewHolder);
        photos.onBackPressed();
        assertTrue(photos.isFinishing());
    }
}
