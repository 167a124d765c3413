package com.cyvonia.tujanena;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import b.b.c.h;

import c.c.b.a.a.e;
import c.c.b.a.a.l;
import app.photo.feed.AdConfig;
import app.photo.feed.MainPagerAdapter;
import app.photo.feed.StartupLoader;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Home screen that shows an optional banner, starts the startup loader and wires six icon tabs to
 * a view pager.
 */
public class MainActivity extends h {

    public static l interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        b.h.b.b_2.L(MainActivity.this);
        // An empty unit id turns the banner off, so the frame keeps its default visibility.
        if(!AdConfig.lastUrl.equals("")) {
            FrameLayout banner = findViewById(R.id.adpl);
            c.c.b.a.a.h mAdView  = new c.c.b.a.a.h(MainActivity.this);
            mAdView.setAdUnitId(AdConfig.lastUrl);
            banner.addView(mAdView);

            e adRequest = new e.a_2().a();
            // The ad size is set after the view is attached, because the size is computed from
            // this activity.
            mAdView.setAdSize(AdConfig.computeAdSize(MainActivity.this));
            mAdView.a(adRequest);
            banner.setVisibility(View.VISIBLE);
        }

        new StartupLoader(this).new LoadTask(false).execute();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        final ViewPager viewPager = findViewById(R.id.viewPager);

        TabLayout.g tab1 = tabLayout.i();
        tab1.a(R.drawable.ic_user);
        // The second argument selects only the first tab added, while the tab list is still empty.
        tabLayout.a(tab1,tabLayout.b_4.isEmpty());
        TabLayout.g tab2 = tabLayout.i();
        tab2.a(R.drawable.ic_news);
        tabLayout.a(tab2,tabLayout.b_4.isEmpty());
        TabLayout.g tab3 = tabLayout.i();
        tab3.a(R.drawable.ic_love);
        tabLayout.a(tab3,tabLayout.b_4.isEmpty());
        TabLayout.g tab4 = tabLayout.i();
        tab4.a(R.drawable.ic_love);
        tabLayout.a(tab4,tabLayout.b_4.isEmpty());
        TabLayout.g tab5 = tabLayout.i();
        tab5.a(R.drawable.ic_love);
        tabLayout.a(tab5,tabLayout.b_4.isEmpty());
        TabLayout.g tab6 = tabLayout.i();
        tab6.a(R.drawable.ic_love);
        tabLayout.a(tab6,tabLayout.b_4.isEmpty());

        tabLayout.n(Color.parseColor("#E1DDDD"), Color.parseColor("#FFFFFF"));

        // The page count comes from the tab count, so adding a tab above also adds a page.
        final MainPagerAdapter adapter = new MainPagerAdapter(this, m(), 1, tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        TabLayout.h pageChangeListener = new TabLayout.h(tabLayout);
        // The listener list may not exist yet, so it is created before the first listener is
        // added.
        if (viewPager.S == null) {
            viewPager.S = new ArrayList<>();
        }
        viewPager.S.add(pageChangeListener);
        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void c(TabLayout.g tab) {
                // Picking a tab moves the pager there and records the index in AdConfig.lastFlag.
                viewPager.setCurrentItem(tab.d);
                AdConfig.lastFlag = tab.d;
            }

            @Override
            public void a(TabLayout.g tab) {

            }

            @Override
            public void b(TabLayout.g tab) {

            }
        };
        // The contains check keeps the listener from being registered twice.
        if (!tabLayout.F.contains(tabSelectedListener)) {
            tabLayout.F.add(tabSelectedListener);
        }

    }

    /**
     * Returns false when there is no active network or the lookup throws; connecting counts as
     * available.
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
     * Pass 0 to create and load a new interstitial, or any other value to show the loaded one.
     * Another value before any 0 call leaves the field null.
     */
    public static void showInterstitial(Activity activity, int value) {

        b.h.b.b_2.L(activity);
        // An empty unit id skips the ad, whatever value is passed.
        if(!AdConfig.lastMessage.equals("")) {
            switch (value) {
                case 0:
                    interstitialAd = new l(activity);
                    interstitialAd.c(AdConfig.lastMessage);

                    e adRequest = new e.a_2().a();
                    interstitialAd.b(adRequest);
                    break;
                default:
                    if (interstitialAd.a()) {
                        interstitialAd.e();
                    }
                    break;
            }
        }
    }

}
