/*
 * Drives MainActivity: the banner slot with and without a banner id, the six-page pager kept in
 * step with its tabs, the network check, and the home page buttons for categories, search, rating,
 * more apps and sharing. start() serves a config with one text post, sets the banner id and builds
 * the activity. assertOpened() pops the next started intent, so it is called once per click, in
 * click order.
 */
package com.cyvonia.tujanena;

import static app.Harness.CONFIG;
import static app.Harness.post;
import static app.Harness.posts;
import static app.Harness.runUntil;
import static app.Harness.serve;
import static app.Harness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.feed.AdSizes;
import app.feed.FeedFragment;
import app.feed.ImageFeedFragment;
import app.feed.HomeFragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity start(String bannerId) throws Exception {
        serve(CONFIG, posts(post(1, "Text", "Jokes", "Ha")));
        // The id is set before setup() because the two banner tests expect different layouts from
        // "banner-unit" and "" at creation time.
        AdSizes.bannerUnitId = bannerId;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsAndPagerMoveTogether() throws Exception {
        MainActivity main = start("banner-unit");
        FrameLayout banner = main.findViewById(R.id.adpl);
        // With a non-empty id, the slot is visible and its first child is an AdView.
        assertTrue(shown(banner) && banner.getChildAt(0) instanceof AdView);

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, tabs.getTabCount());
        // Selecting tab 2 moves the pager to page 2 and records 2 in AdSizes.selectedTab. Setting
        // the pager to 4 then selects tab 4, so the link works in both directions.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, AdSizes.selectedTab);
        pager.setCurrentItem(4);
        assertEquals(4, tabs.getSelectedTabPosition());

        // The adapter pages checked are HomeFragment at 0, FeedFragment at 1 and ImageFeedFragment
        // at 5.
        androidx.fragment.app.FragmentPagerAdapter pages = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof FeedFragment);
        assertTrue(pages.getItem(5) instanceof ImageFeedFragment);
    }

    @Test
    public void noBannerIdLeavesTheBannerOut() throws Exception {
        // An empty banner id leaves the slot hidden and without children.
        FrameLayout banner = start("").findViewById(R.id.adpl);
        assertFalse(shown(banner));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void startupCheckTellsWhenThereIsNoNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(MainActivity.isNetworkAvailable(app));
        // An active network that is still connecting still counts as available. After the active
        // network info is cleared, the check returns false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(MainActivity.isNetworkAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isNetworkAvailable(app));

        start("");
        // The cleared network from above stays in effect here, so starting the screen should end
        // in the no-connection toast.
        runUntil(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeMenuOpensListsSearchAndLinks() throws Exception {
        MainActivity main = start("");
        HomeFragment home = null;
        // The last HomeFragment found among the attached fragments is the one used for the clicks
        // below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // The Jokes button opens the text list (StatusActivity), while Romantic opens the photo
        // list (PhotoActivity).
        home.rootView.findViewById(R.id.jokes).performClick();
        assertOpened(main, StatusActivity.class, "Jokes");
        home.rootView.findViewById(R.id.romantic).performClick();
        assertOpened(main, PhotoActivity.class, "Romantic");

        EditText box = home.rootView.findViewById(R.id.searchtext);
        // Search passes the typed text as the Type extra and clears the box. A second click with
        // the box empty still opens StatusActivity, with Type "".
        box.setText("moon");
        home.rootView.findViewById(R.id.search).performClick();
        assertOpened(main, StatusActivity.class, "moon");
        assertEquals("", box.getText().toString());
        home.rootView.findViewById(R.id.search).performClick();
        assertOpened(main, StatusActivity.class, "");

        home.rootView.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens an ACTION_VIEW intent whose data ends in the details page for this app's
        // package.
        assertTrue(rate.getDataString().endsWith("details?id=com.cyvonia.tujanena"));
        home.rootView.findViewById(R.id.moreapp).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("/developer?id="));
        home.rootView.findViewById(R.id.share).performClick();
        // Share goes through a chooser. The wrapped intent's text contains the app name.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
    }

    /**
     * Each call consumes one started intent. It checks the target class, the Type extra and that
     * From is "homesection".
     */
    private static void assertOpened(MainActivity main, Class<?> activity, String type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("Type"));
        assertEquals("homesection", intent.getStringExtra("From"));
    }
}
