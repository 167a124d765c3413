/*
 * Shows a feed of items for the content type and source section passed as the Type and From
 * extras, in a RecyclerView whose column count of 1, 2 or 3 follows the selected tab. For the
 * home, trend and tag sections, items come from a delayed Volley request handled by
 * PhotoPostsResponseListener and PhotoErrorListener. For the status section, items are read from a
 * bundled JSON asset. In both paths, native ads are then loaded and spliced into the shared items
 * list by insertNativeAds, which refreshes the adapter. Banner and interstitial ads are set up
 * when their unit ids are non-empty, and a loaded interstitial replaces back navigation.
 */
package com.cyvonia.tujanena;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import c.c.b.a.c.k;
import c.c.b.a.f.a.fk2;
import c.c.b.a.f.a.gb;
import c.c.b.a.f.a.gj2;
import c.c.b.a.f.a.i5;
import c.c.b.a.f.a.jk2;
import c.c.b.a.f.a.rk2;
import c.c.b.a.f.a.wj2;
import app.feed.AdSizes;
import app.feed.StatusItem;
import app.feed.PhotoPostsResponseListener;
import app.feed.PhotoErrorListener;
import app.feed.FeedAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends AppCompatActivity {

    /**
     * Taken from the Type extra. It is used as the toolbar title, as the first tab's label in
     * upper case and, lower-cased, as the status asset file name.
     */
    public String contentType;
    /**
     * Taken from the From extra; it selects the loading path in onCreate.
     */
    public String sourceSection;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by every FeedAdapter built here and by insertNativeAds. It is replaced with a new
     * list at the start of each load, so an adapter built earlier keeps the old list.
     */
    public List<Object> items = new ArrayList<>();
    public AdLoader adLoader;
    /**
     * Filled by loadNativeAds and read by insertNativeAds; it stays null until a native load
     * starts.
     */
    public List<UnifiedNativeAd> nativeAds;
    public InterstitialAd interstitialAd;
    public int postCount = 0;
    public static final int ZERO = 0;

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown instead of leaving; back goes through the dispatcher only
        // when no ad is ready.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        setRefreshing(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        MobileAds.initialize(PhotoActivity.this);
        if(!AdSizes.bannerUnitId.equals("")) {
            FrameLayout banner = findViewById(R.id.adpl);
            AdView mAdView  = new AdView(PhotoActivity.this);
            mAdView.setAdUnitId(AdSizes.bannerUnitId);
            banner.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdSize(AdSizes.computeAdSize(PhotoActivity.this));
            mAdView.loadAd(adRequest);
            banner.setVisibility(View.VISIBLE);
        }

        // Loaded up front so it can be ready by the time the user navigates back.
        if(!AdSizes.interstitialUnitId.equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdSizes.interstitialUnitId);

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        // getExtras() must be non-null or requireNonNull throws. A missing key yields null, and a
        // null From makes the switch below throw.
        contentType = Objects.requireNonNull(getIntent().getExtras()).getString("Type");
        sourceSection = Objects.requireNonNull(getIntent().getExtras()).getString("From");

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle(contentType);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow follows the same rule as onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_home);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Starts as a single-column grid; the tab listener swaps the layout manager later.
        recyclerView.setHasFixedSize(true);
        recyclerView.removeAllViews();

        TabLayout tabLayout = findViewById(R.id.tabLayout);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(contentType.toUpperCase());
        // Only the first tab is selected, and the listener is registered afterwards, so this
        // initial selection does not trigger it. The starting adapter comes from the section
        // switch below instead.
        tabLayout.addTab(tab1, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("DOUBLE");
        tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("TRIPLE");
        tabLayout.addTab(tab3, tabLayout.getTabCount() == 0);

        tabLayout.setTabTextColors(Color.parseColor("#E1DDDD"), Color.parseColor("#FFFFFF"));

        // The selected tab decides how many columns the grid shows
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                FeedAdapter feedAdapter;
                // Tabs are told apart by label and checked in order, so the first branch wins if
                // the upper-cased content type equals DOUBLE or TRIPLE. Each branch builds a fresh
                // grid and a fresh FeedAdapter over the current items with the matching column
                // count.
                if (Objects.equals(tab.getText(), contentType.toUpperCase())){
                    GridLayoutManager layoutManager = new GridLayoutManager(PhotoActivity.this, 1);
                    recyclerView.setLayoutManager(layoutManager);

                    feedAdapter = new FeedAdapter(items, PhotoActivity.this,1);
                    recyclerView.setAdapter(feedAdapter);
                } else if (Objects.equals(tab.getText(), "DOUBLE")){
                    GridLayoutManager layoutManager = new GridLayoutManager(PhotoActivity.this, 2);
                    recyclerView.setLayoutManager(layoutManager);

                    feedAdapter = new FeedAdapter(items, PhotoActivity.this,2);
                    recyclerView.setAdapter(feedAdapter);
                } else if (Objects.equals(tab.getText(), "TRIPLE")){
                    GridLayoutManager layoutManager = new GridLayoutManager(PhotoActivity.this, 3);
                    recyclerView.setLayoutManager(layoutManager);

                    feedAdapter = new FeedAdapter(items, PhotoActivity.this,3);
                    recyclerView.setAdapter(feedAdapter);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Any section other than the four listed loads nothing and sets no adapter.
        switch (sourceSection) {
            case "homesection":
            case "trendsection":
            case "tagsection":

                loadImagePosts();
                loadNativeAds();
                break;

            case "statussection":

                items = new ArrayList<>();

                // For example, a content type of Love reads love.json from the assets.
                String assetName = contentType.toLowerCase() + ".json";

                String json = null;

                try {
                    InputStream is = getAssets().open(assetName);

                    // The whole asset is taken in a single read call into a buffer sized by
                    // available(), then decoded as UTF-8.
                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();

                    json = new String(buffer, StandardCharsets.UTF_8);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                try {
                    JSONArray jsonArray = new JSONArray(json);

                    // Each array entry becomes a StatusItem with id0, id1 and so on, taking its
                    // text from Joksno and Uname. A missing key throws JSONException, which ends
                    // the loop with the items added so far and skips loadNativeAds.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        StatusItem item = new StatusItem(
                                "id" + i,
                                jsonObject.getString("Joksno"),
                                jsonObject.getString("Uname"),
                                "",
                                "",
                                "Text"
                                , contentType
                                , ""
                        );
                        items.add(item);
                    }
                    loadNativeAds();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Mode 0 is passed here, unlike the 1 to 3 column values used by the tab listener.
                // The adapter is set even if parsing failed.
                FeedAdapter feedAdapter = new FeedAdapter(items, this,0);
                recyclerView.setAdapter(feedAdapter);
                break;
        }
        // Pulling to refresh only clears the indicator and does not reload anything.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Hides the failure view and shows the refresh indicator. After 100 ms on the current thread's
     * looper, it empties items and queues a JSON request on a new Volley queue, handing the
     * activity to both listeners.
     */
    public final void loadImagePosts() {
        showFailedState(false);
        setRefreshing(true);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                RequestQueue queue = Volley.newRequestQueue(PhotoActivity.this);
                items = new ArrayList<>();

                queue.add(new JsonObjectRequest("https://feed.example/api/get_image_posts/?api_key=YOUR_API_KEY",
                        null,
                        new PhotoPostsResponseListener(PhotoActivity.this),
                        new PhotoErrorListener(PhotoActivity.this)));
            }
        }, 100);
    }

    public final void loadNativeAds() {

        if(!AdSizes.nativeUnitId.equals("")) {

            // Native ads are loaded only when AdSizes.nativeUnitId is not empty. Each call starts
            // with a new list.
            nativeAds = new ArrayList<>();
            Preconditions.checkNotNull(this, "context cannot be null");
            wj2 clientApi = jk2.j.b;
            gb adapterCreator = new gb();
            rk2 loaderBuilder =
                    (rk2) new fk2(clientApi, this, AdSizes.nativeUnitId, adapterCreator).b(this, false);

            // Each loaded ad is appended. Once the loader reports it is no longer loading, the
            // collected ads are inserted in one pass.
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoadedListener =
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAds.add(ad);
                    if (!adLoader.isLoading()) {
                        insertNativeAds(PhotoActivity.this);
                    }
                }
            };

            try {
                loaderBuilder.O1(new i5(onNativeAdLoadedListener));
            } catch (RemoteException e) {
                k.C2("Failed to add google native ad listener", e);
            }

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {

                    // A failure also triggers insertion of whatever ads did load before it.
                    if (!adLoader.isLoading()) {
                        insertNativeAds(PhotoActivity.this);
                    }
                }
            };

            try {
                loaderBuilder.L1(new gj2(adListener));
            } catch (RemoteException e) {
                k.C2("Failed to set AdListener.", e);
            }

            // The field is assigned before loadAds, so the callbacks above read a non-null
            // adLoader. If building throws, requireNonNull fails at the load call.
            AdLoader adLoader = null;
            try {
                adLoader = new AdLoader(PhotoActivity.this, loaderBuilder.Q2());
            } catch (RemoteException e) {
                k.x2("Failed to build AdLoader.", e);
            }

            this.adLoader = adLoader;
            // Asks for up to 10 native ads in one request.
            Objects.requireNonNull(adLoader).loadAds(new AdRequest.Builder().build(), 10);

        }
    }

    // Spreads the loaded native ads through the list, starting at position 5
    public static void insertNativeAds(PhotoActivity activity) {

        if ((activity.nativeAds.size() <= 0)) {return;}
        // Ads are spaced evenly. With 60 items and 10 ads, the offset is 60 / 10 + 1 = 7, so ads
        // go in at 5, 12, 19 and so on up to 68, with each insertion shifting later items down.
        int offset = (activity.items.size() / activity.nativeAds.size()) + 1;
        int index = 5;

        // Only lists over 52 items get ads spread through them. A list of 6 to 9 items gets just
        // the first ad at position 5, and any other size gets none.
        if (activity.items.size() > 52) {
            for (UnifiedNativeAd ad : activity.nativeAds) {
                activity.items.add(index, ad);
                index = index + offset;
            }
        } else if ((5 < activity.items.size()) && (activity.items.size() < 10)) {
            activity.items.add(5, activity.nativeAds.get(0));
        }
        // The adapter may already show the list, so it is told of the inserted ads.
        if (activity.recyclerView.getAdapter() != null) {
            activity.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Turning refresh on is posted to the view's message queue, so it runs after the current
     * message; turning it off is applied at once.
     */
    public final void setRefreshing(final boolean refreshing) {

        if (refreshing) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Clears the failure message and swaps the list for the failure layout or back. It then
     * rebinds retry to loadImagePosts, which hides this view again when it starts.
     */
    public final void showFailedState(boolean show) {

        View failedLayout = findViewById(R.id.lyt_failed_home);
        TextView messageFailed = findViewById(R.id.failed_message);
        View retry = findViewById(R.id.failed_retry);

        messageFailed.setText("");

        if (show) {
            recyclerView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        }

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadImagePosts();
            }
        });
    }

    /**
     * Static counterpart for the empty state: it sets the no-news message from resources and
     * toggles the list against the empty layout.
     */
    public static void showEmptyState(PhotoActivity activity, boolean show) {

        View emptyLayout = activity.findViewById(R.id.lyt_no_item_home);
        TextView messageEmpty = activity.findViewById(R.id.no_item_message);

        messageEmpty.setText(R.string.msg_no_news);

        if (show) {
            activity.recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
