/*
 * Sets up the main screen with an optional banner ad, a startup load and a six-tab ViewPager, with
 * listeners on both sides keeping tabs and pages in step. It also offers two static helpers for
 * other screens: a network check, and a two-step interstitial flow held in the shared static
 * interstitialAd field. That field must be loaded by a call with value 0 before any other value
 * can show it.
 */
package com.cyvonia.tujanena;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.feed.AdSizes;
import app.photo.feed.MainPagerAdapter;
import app.photo.feed.StartupLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by a showInterstitial call with value 0 and read by every later call with another value.
     */
    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(MainActivity.this);
        // The banner is built only when AdSizes.bannerUnitId is non-empty; otherwise the adpl
        // container is left as the layout declares it.
        if(!AdSizes.bannerUnitId.equals("")) {
            FrameLayout banner = findViewById(R.id.adpl);
            AdView mAdView  = new AdView(MainActivity.this);
            mAdView.setAdUnitId(AdSizes.bannerUnitId);
            banner.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The size comes from AdSizes.computeAdSize and is set before loadAd, and the
            // container is made visible only after the request is sent.
            mAdView.setAdSize(AdSizes.computeAdSize(MainActivity.this));
            mAdView.loadAd(adRequest);
            banner.setVisibility(View.VISIBLE);
        }

        // LoadTask is an inner class of StartupLoader, so it needs an enclosing instance, hence
        // the qualified new.
        new StartupLoader(this).new LoadTask(false).execute();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        final ViewPager viewPager = findViewById(R.id.viewPager);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setIcon(R.drawable.ic_user);
        // The second argument is true only while the layout is empty, so only the first tab starts
        // selected; the same pattern repeats for all six tabs.
        tabLayout.addTab(tab1, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setIcon(R.drawable.ic_news);
        tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setIcon(R.drawable.ic_love);
        tabLayout.addTab(tab3, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab4 = tabLayout.newTab();
        tab4.setIcon(R.drawable.ic_love);
        tabLayout.addTab(tab4, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab5 = tabLayout.newTab();
        tab5.setIcon(R.drawable.ic_love);
        tabLayout.addTab(tab5, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab6 = tabLayout.newTab();
        tab6.setIcon(R.drawable.ic_love);
        tabLayout.addTab(tab6, tabLayout.getTabCount() == 0);

        tabLayout.setTabTextColors(Color.parseColor("#E1DDDD"), Color.parseColor("#FFFFFF"));

        // The page count comes from getTabCount(), which is 6 here, so adding or removing a tab
        // above changes the pager too; only the visible fragment is resumed.
        final MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab, and the listener below does the reverse.
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Picking a tab moves the pager there and records the index in AdSizes.selectedTab.
                viewPager.setCurrentItem(tab.getPosition());
                AdSizes.selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }

    /**
     * Returns true when the active network is connected or connecting, false when there is none,
     * and false if any step of the lookup throws.
     */
    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected() || activeNetworkInfo.isConnectedOrConnecting();
            }
        }catch (Exception ignored){}
        return false;
    }

    /**
     * Value 0 creates a new interstitial and loads it into the static field, and any other value
     * shows that ad only once it has loaded. Nothing happens when AdSizes.interstitialUnitId is
     * empty.
     */
    public static void showInterstitial(Activity activity, int value) {

        MobileAds.initialize(activity);
        if(!AdSizes.interstitialUnitId.equals("")) {
            switch (value) {
                case 0:
                    interstitialAd = new InterstitialAd(activity);
                    interstitialAd.setAdUnitId(AdSizes.interstitialUnitId);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    break;
                default:
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    break;
            }
        }
    }

}
