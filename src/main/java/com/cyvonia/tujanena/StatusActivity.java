/*
 * Shows a list of status items under three tabs: the first tab shows statusItems, "MOST SHARED"
 * shows sharedItems and "MOST COPIED" shows copiedItems, each by setting a new FeedAdapter on the
 * shared RecyclerView. The "From" extra picks the source. "statussection" parses a bundled JSON
 * asset named after the "Type" extra. The home, tag and trend sections call loadPosts, which after
 * a short delay sends a Volley request handled by PostsConfigListener and PostsErrorListener. Both
 * paths call loadNativeAds, whose callbacks splice the loaded ads into statusItems through
 * insertAds, and banner and interstitial ads are set up only when their unit ids are non-empty.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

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
import app.feed.FeedAdapter;
import app.core.feed.PostsConfigListener;
import app.core.feed.PostsErrorListener;
import app.feed.StatusItem;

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

public class StatusActivity extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public static final int defaultIndex = 0;
    public RecyclerView recyclerView;
    public int itemCount = 0;
    /**
     * Holds StatusItem objects and, after insertAds, UnifiedNativeAd objects, which is why the
     * element type is Object. The statussection path and loadPosts replace this list rather than
     * clearing it, so an adapter built earlier keeps the old list.
     */
    public List<Object> statusItems = new ArrayList<>();
    public List<Object> copiedItems = new ArrayList<>();
    public List<Object> sharedItems = new ArrayList<>();
    public String contentType;
    public String sourceSection;
    public AdLoader adLoader;
    /**
     * Stays null until loadNativeAds runs with a non-empty native unit id, then is filled one ad
     * at a time by the load callback.
     */
    public List<UnifiedNativeAd> nativeAds;
    public InterstitialAd interstitialAd;

    /**
     * Takes the activity explicitly and needs recyclerView already set. It always resets the
     * message to msg_no_news, then shows either the list or the empty-state layout, never both.
     */
    public static void showNoItems(StatusActivity instance, boolean isShow) {
        View lytNoItemMessage = instance.findViewById(R.id.lyt_no_item_home);
        ((TextView) instance.findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        if (isShow) {
            instance.recyclerView.setVisibility(View.GONE);
            lytNoItemMessage.setVisibility(View.VISIBLE);
        } else {
            instance.recyclerView.setVisibility(View.VISIBLE);
            lytNoItemMessage.setVisibility(View.GONE);
        }
    }

    // Spreads the loaded native ads through the status list.
    public static void insertAds(StatusActivity instance) {
        int adsSpace = 5;
        // When no ads were loaded, the list and the adapter are left untouched.
        if (instance.nativeAds.size() <= 0) {
            return;
        }
        // Ads are spread only when the list has more than 52 items (2 × 5 + 42). For example, 60
        // items and 3 ads give calcFreq = 60 / 3 + 1 = 21, so the ads go in at 5, 26 and 47, each
        // index counted in the list as already grown by the earlier inserts. With 6 to 9 items,
        // only the first ad goes in at index 5. With 5 or fewer items, or 10 to 52, nothing is
        // inserted.
        if (instance.statusItems.size() > (2 * adsSpace) + 42) {
            int calcFreq = (instance.statusItems.size() / instance.nativeAds.size()) + 1;
            for (UnifiedNativeAd ad : instance.nativeAds) {
                instance.statusItems.add(adsSpace, ad);
                adsSpace = adsSpace + calcFreq;
            }
        } else {
            if (adsSpace < instance.statusItems.size() && instance.statusItems.size() < 10) {
                instance.statusItems.add(adsSpace, instance.nativeAds.get(0));
            }
        }
        // The adapter may already show the list, so it is told of the inserted ads.
        if (instance.recyclerView.getAdapter() != null) {
            instance.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown in place of leaving; otherwise the dispatcher performs
        // the normal back handling. The toolbar's up arrow below follows the same rule.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MobileAds.initialize(this);
        // An empty AdSizes.bannerUnitId means no banner is added and the adpl container keeps its
        // default visibility.
        if (!AdSizes.bannerUnitId.equals("")) {
            FrameLayout adpl = findViewById(R.id.adpl);
            AdView adView = new AdView(this);
            adView.setAdUnitId(AdSizes.bannerUnitId);
            adpl.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The size comes from AdSizes.computeAdSize for this activity and is set before
            // loadAd, because an AdView needs its size and unit id before loading.
            adView.setAdSize(AdSizes.computeAdSize(this));
            adView.loadAd(adRequest);
            adpl.setVisibility(View.VISIBLE);
        }

        if (!AdSizes.interstitialUnitId.equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdSizes.interstitialUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        // Both extras are required. A missing bundle throws here, a missing "Type" makes
        // toUpperCase below throw, and a missing "From" makes the switch on sourceSection throw
        // NullPointerException.
        contentType = Objects.requireNonNull(getIntent().getExtras()).getString("Type");
        sourceSection = Objects.requireNonNull(getIntent().getExtras()).getString("From");
        Objects.requireNonNull(getSupportActionBar()).setTitle(contentType);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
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

        TabLayout tabLayout = findViewById(R.id.tabLayout);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(contentType.toUpperCase());
        // Passing getTabCount() == 0 as the select flag selects only the first tab added. That
        // selection happens before the listener is attached, so the first adapter comes from the
        // section code below, not from onTabSelected.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("MOST SHARED");
        tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("MOST COPIED");
        tabLayout.addTab(tab3, tabLayout.getTabCount() == 0);

        tabLayout.setTabTextColors(Color.parseColor("#E1DDDD"), Color.parseColor("#FFFFFF"));

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text, and any tab other than "MOST SHARED" or "MOST
                // COPIED" shows statusItems. Each selection builds a fresh adapter over whatever
                // list the field holds at that moment, so switching tabs after a reload picks up
                // the replaced lists.
                if (Objects.equals(tab.getText(), "MOST SHARED")) {
                    FeedAdapter feedAdapter = new FeedAdapter(sharedItems, StatusActivity.this, 0);
                    recyclerView.setAdapter(feedAdapter);
                } else if (Objects.equals(tab.getText(), "MOST COPIED")) {
                    FeedAdapter feedAdapter = new FeedAdapter(copiedItems, StatusActivity.this, 0);
                    recyclerView.setAdapter(feedAdapter);
                } else {
                    FeedAdapter feedAdapter = new FeedAdapter(statusItems, StatusActivity.this, 0);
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

        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_home);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.removeAllViews();

        switch (sourceSection) {
            case "statussection":
                statusItems = new ArrayList<>();
                // The asset name is the lower-cased type plus ".json", e.g. a type of "Love" reads
                // love.json from the app's assets.
                String assetName = (contentType.toLowerCase() + ".json");

                String json = null;

                try {
                    InputStream inputStream = getAssets().open(assetName);
                    // The buffer is sized from available(), filled by one read call and decoded as
                    // UTF-8. On IOException the error is only printed and json stays null.
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();
                    json = new String(buffer, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jArr = new JSONArray(json);
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);
                        // Each array element supplies "Joksno" and "Uname" through getString, and
                        // ids are "id" plus the position, e.g. "id0", "id1". A missing field
                        // throws JSONException, which ends the loop, keeps the items read so far
                        // and skips loadNativeAds.
                        StatusItem item = new StatusItem("id" + i, obj.getString("Joksno"), obj.getString("Uname"), "", "", "Text", contentType, "");
                        statusItems.add(item);
                    }
                    // Ads are requested only after every item is parsed, so their later insertion
                    // sees the full list.
                    loadNativeAds();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is set even when parsing failed, showing whatever items were read,
                // possibly none.
                FeedAdapter feedAdapter = new FeedAdapter(statusItems, StatusActivity.this, 0);
                recyclerView.setAdapter(feedAdapter);
                break;
            case "homesection":
            case "tagsection":
            case "trendsection":
                // Posts and native ads load independently. Ads inserted into a statusItems list
                // that loadPosts replaces after its delay are not carried over to the new list.
                loadPosts();
                loadNativeAds();
                break;

        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the spinner; it does not reload posts.
                setRefreshing(false);
            }
        });
    }

    /**
     * Requests up to 10 native ads in one batch for the configured unit. Each loaded ad is
     * appended to nativeAds, and insertAds runs once the loader reports it is no longer loading,
     * whether the last response was an ad or a failure.
     */
    public final void loadNativeAds() {
        // An empty AdSizes.nativeUnitId means no native ads are requested and nativeAds stays
        // unset.
        if (!AdSizes.nativeUnitId.equals("")) {

            // A new list is created on each call, so ads from an earlier call are dropped.
            nativeAds = new ArrayList<UnifiedNativeAd>();

            // Builds the native ad loader for the configured ad unit.
            String adUnitId = AdSizes.nativeUnitId;
            Preconditions.checkNotNull(this, "context cannot be null");
            wj2 clientApi = jk2.j.b;
            gb adapterCreator = new gb();
            Objects.requireNonNull(clientApi);
            // Listeners are attached to this builder through O1 and L1 below, and only then is Q2
            // called to build the AdLoader, so both are in place before loadAds starts.
            rk2 builder = (rk2) new fk2(clientApi, this, adUnitId, adapterCreator).b(this, false);

            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener =
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Runs once for each ad delivered in the batch, so nativeAds grows by one per
                    // call.
                    nativeAds.add(unifiedNativeAd);

                    // Ads are inserted only when adLoader.isLoading() reports false, on both
                    // success and failure. This means insertion happens once after the batch
                    // rather than once per ad.
                    if (!adLoader.isLoading()) {
                        insertAds(StatusActivity.this);
                    }
                }
            };
            try {
                builder.O1(new i5(nativeAdListener));
            } catch (RemoteException ex) {
                // A RemoteException leaves this listener unattached while the setup continues.
                k.C2("Failed to add google native ad listener", ex);
            }

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failure also triggers insertion of the ads collected so far once the batch
                    // is done, so a partial batch still appears in the list.
                    if (!adLoader.isLoading()) {
                        insertAds(StatusActivity.this);
                    }
                }
            };
            try {
                builder.L1(new gj2(adListener));
            } catch (RemoteException ex) {
                k.C2("Failed to set AdListener.", ex);
            }

            AdLoader loader;
            try {
                loader = new AdLoader(this, builder.Q2());
            } catch (RemoteException ex) {
                k.x2("Failed to build AdLoader.", ex);
                loader = null;
            }
            adLoader = loader;
            // The count 10 is the most ads this batch asks for.
            adLoader.loadAds(new AdRequest.Builder().build(), 10);
        }
    }

    public final void setRefreshing(final boolean refreshing) {
        if (!refreshing) {
            // Turning the spinner off applies at once; turning it on is posted to the view's
            // message queue and runs later on the main thread.
            swipeRefreshLayout.setRefreshing(refreshing);
        } else {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRefreshing(false);
    }

    public final void loadPosts() {
        // Hides any earlier failure layout and starts the spinner before the request.
        showFailed(false);
        setRefreshing(true);
        // The Handler is bound to the calling thread's looper, so when called from onCreate, the
        // body runs 100 ms later, after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fresh lists replace the old ones rather than clearing them, so adapters already
                // attached keep the previous lists until a new adapter is set.
                statusItems = new ArrayList<>();
                copiedItems = new ArrayList<>();
                sharedItems = new ArrayList<>();

                String url;
                // Trend and home map to their own endpoints; tag and any other section fall
                // through to the all-posts endpoint.
                switch (sourceSection) {
                    case "trendsection":
                        url = "https://backend.example/dpstatus/api/get_all_trend_posts/?api_key=YOUR_API_KEY";
                        break;
                    case "homesection":
                        url = "https://backend.example/dpstatus/api/get_text_posts/?api_key=YOUR_API_KEY";
                        break;
                    case "tagsection":
                    default:
                        url = "https://backend.example/dpstatus/api/get_all_posts/?api_key=YOUR_API_KEY";
                        break;
                }

                // A new request queue is created on each call, and both listeners receive this
                // activity.
                Volley.newRequestQueue(StatusActivity.this).add(new JsonObjectRequest(url, null,
                        new PostsConfigListener(StatusActivity.this), new PostsErrorListener(StatusActivity.this)));

            }
        }, 100);
    }

    /**
     * Clears the failed-message text and shows either the list or the failure layout. On each call
     * it binds the retry button to loadPosts, replacing any earlier listener.
     */
    public final void showFailed(boolean isShow) {
        View lytFailed = findViewById(R.id.lyt_failed_home);
        ((TextView) findViewById(R.id.failed_message)).setText("");
        if (isShow) {
            recyclerView.setVisibility(View.GONE);
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lytFailed.setVisibility(View.GONE);
        }
        findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPosts();
            }
        });
    }

}
