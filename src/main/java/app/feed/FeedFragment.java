/*
 * Shows the text-post feed in a RecyclerView with pull-to-refresh, failed and empty views, and can
 * mix native ads into it. onCreateView builds the views and fetches page 1 through loadPosts. When
 * an ad unit is set, it also starts an AdLoader whose callbacks fill nativeAds and call insertAds.
 * loadPosts sends a Volley request: PostsResponseListener fills posts and sets the adapter, while
 * FeedErrorListener switches to the failed view. The response handler and insertAds both write
 * into posts, so ads land in whichever list is current when loading stops.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import c.c.b.a.f.a.fk2;
import c.c.b.a.f.a.gb;
import c.c.b.a.f.a.gj2;
import c.c.b.a.f.a.i5;
import c.c.b.a.f.a.jk2;
import c.c.b.a.f.a.rk2;
import c.c.b.a.f.a.wj2;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.common.internal.Preconditions;

import com.cyvonia.tujanena.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FeedFragment extends Fragment {

    /**
     * Holds StatusItem posts and UnifiedNativeAd entries side by side; loadPosts replaces it with
     * a new list right before each request.
     */
    public List<Object> posts;
    public int postCount = 0;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    //Ad
    public AdLoader adLoader;
    /**
     * Created only when AdSizes.nativeUnitId is non-empty; NativeAdCallback appends each loaded ad
     * here.
     */
    public List<UnifiedNativeAd> nativeAds;
    //View
    public View rootView;

    // Spreads the loaded native ads through the post list
    public static void insertAds(FeedFragment fragment) {
        if (fragment.nativeAds.size() > 0) {
            // Only lists of more than 52 posts get ads spread through them; lists of 10 to 52
            // posts, or of 5 or fewer, get none. Example: 60 posts and 10 ads give steps = 60/10 +
            // 1 = 7, so ads go in at 5, 12, 19 … 68. Each insert lengthens the list, so the last
            // index, 68, is still within the 69 entries present by then.
            if (fragment.posts.size() > 52) {
                int steps = (fragment.posts.size() / fragment.nativeAds.size()) + 1;
                int i = 5;
                for (UnifiedNativeAd ad : fragment.nativeAds) {
                    fragment.posts.add(i, ad);
                    i = i + steps;
                }
            } else if (5 < fragment.posts.size() && fragment.posts.size() < 10) {
                // For 6 to 9 posts a single ad, the first of nativeAds, goes in at position 5.
                fragment.posts.add(5, fragment.nativeAds.get(0));
            }
            // The adapter may already show the list, so it is told of the inserted ads.
            if (fragment.recyclerView.getAdapter() != null) {
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the feed view and starts loading page 1. When AdSizes.nativeUnitId is set, it also
     * requests ads from that unit.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // A grid with one column, so items stack as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.removeAllViews();
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout_home);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads page 1, which makes PostsResponseListener set a
                // new adapter.
                loadPosts(1);
            }
        });
        // Posts are requested before the ad loader is built, so posts and ads may arrive in either
        // order.
        loadPosts(1);
        // An empty nativeUnitId turns ads off entirely; nativeAds and adLoader then stay null.
        if (!AdSizes.nativeUnitId.equals("")) {
            nativeAds = new ArrayList<>();
            Context context = getContext();
            Objects.requireNonNull(context);
            String adUnitId = AdSizes.nativeUnitId;
            Preconditions.checkNotNull(context, "context cannot be null");
            wj2 clientApi = jk2.j.b;
            gb adapterCreator = new gb();
            rk2 builder =
                    (rk2) new fk2(clientApi, context, adUnitId, adapterCreator).b(context, false);
            try {
                // NativeAdCallback, wrapped in i5, and FeedAdListener, wrapped in gj2, are handed
                // to the builder before Q2 is called. A RemoteException at either step goes to C2
                // with a message, and setup carries on.
                builder.O1(new i5(new NativeAdCallback(this)));
            } catch (RemoteException e) {
                c.c.b.a.c.k.C2("Failed to add google native ad listener", e);
            }
            try {
                builder.L1(new gj2(new FeedAdListener(this)));
            } catch (RemoteException e) {
                c.c.b.a.c.k.C2("Failed to set AdListener.", e);
            }
            AdLoader loader = null;
            try {
                loader = new AdLoader(context, builder.Q2());
            } catch (RemoteException e) {
                c.c.b.a.c.k.x2("Failed to build AdLoader.", e);
            }
            adLoader = loader;
            // Asks for ten ads in one call. insertAds runs when the loader reports it is no longer
            // loading, from either the loaded or the failed callback.
            adLoader.loadAds(new AdRequest.Builder().build(), 10);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the refreshing indicator as the view is taken down.
        setRefreshing(false);
    }

    /**
     * page only decides whether the spinner is shown and whether PostsResponseListener sets a new
     * adapter; the request URL is the same for every page.
     */
    public final void loadPosts(final int page) {
        setFailedViewVisible(false);
        if (page == 1) {
            setRefreshing(true);
        }
        final FeedFragment fragment = this;
        // The request goes out 100 ms later through a Handler on the current thread's looper. Only
        // then is posts swapped for an empty list.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                posts = new ArrayList<>();
                Context context = getContext();
                // getContext() is null once the fragment is detached; requireNonNull then throws
                // inside the delayed run instead of passing null to Volley.
                Objects.requireNonNull(context);
                PostsResponseListener responseListener = new PostsResponseListener(fragment, page);
                FeedErrorListener errorListener = new FeedErrorListener(fragment);
                JsonObjectRequest objectRequest = new JsonObjectRequest(
                        "https://feed-server.example/api/get_text_posts/?api_key=YOUR_API_KEY",
                        null, responseListener, errorListener);
                // A new request queue is created for each call.
                Volley.newRequestQueue(context).add(objectRequest);
            }
        }, 100);
    }

    /**
     * true hides the list and shows lyt_failed_home; false does the reverse. The retry button's
     * listener is set again on every call, each time to reload page 1.
     */
    public final void setFailedViewVisible(boolean flag) {
        View view = rootView.findViewById(R.id.lyt_failed_home);
        if (flag) {
            recyclerView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPosts(1);
            }
        });
    }

    /**
     * Static helper used by PostsResponseListener; it swaps the list with lyt_no_item_home and
     * leaves the failed view untouched.
     */
    public static void setEmptyViewVisible(FeedFragment fragment, boolean flag) {
        View emptyView = fragment.rootView.findViewById(R.id.lyt_no_item_home);

        if (flag) {
            fragment.recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Turning the spinner off happens at once. Turning it on is posted to the SwipeRefreshLayout's
     * queue, so it runs after the current UI-thread work finishes.
     */
    public final void setRefreshing(final boolean flag) {
        if (!flag) {
            swipeRefreshLayout.setRefreshing(flag);
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(flag);
            }
        });
    }
}
