/*
 * Shows a two-column grid of image posts fetched as JSON over the network, with pull-to-refresh,
 * empty and failure views, and native ads mixed into the list when an ad unit id is set.
 * onCreateView sets up the grid and the refresh gesture, starts loading page 1, and may build an
 * AdLoader whose two listeners get this fragment. loadPosts hides the failure view, shows the
 * spinner for page 1, then after a short delay resets feedItems and queues a Volley request whose
 * success and error listeners also get the fragment. Those listeners and the ad callbacks share
 * the public fields feedItems, nativeAds and recyclerView.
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

public class ImageFeedFragment extends Fragment {
    public View rootView;
    public AdLoader adLoader;
    public List<Object> feedItems;
    public RecyclerView recyclerView;
    /**
     * Created only when an ad unit id is set, so it stays null otherwise, while insertAds reads
     * its size.
     */
    public List<UnifiedNativeAd> nativeAds;
    public SwipeRefreshLayout swipeRefresh;
    public int currentPage = 0;
    public int postCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        recyclerView =  rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.removeAllViews();

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull always reloads page 1, which also turns the spinner on.
                        loadPosts(1);
                    }
                });

        // Posts start loading before the ad setup below, so ads can arrive before or after the
        // posts.
        loadPosts(1);

        // Native ads are only requested when an ad unit id is configured
        if(!AdSizes.nativeUnitId.equals("")){
            nativeAds = new ArrayList<>();

            Context context = getContext();
            Objects.requireNonNull(context);
            String adUnitId = AdSizes.nativeUnitId;
            Preconditions.checkNotNull(context, "context cannot be null");
            wj2 clientApi = jk2.j.b;
            gb adapterCreator = new gb();

            Objects.requireNonNull(clientApi);
            // The builder is cast and then used for both listener registrations below before it
            // produces the AdLoader.
            rk2 builder =
                    (rk2) new fk2(clientApi, context, adUnitId, adapterCreator).b(context, false);
            FeedNativeAdListener feedNativeAdListener = new FeedNativeAdListener(this);

            // Each registration can throw RemoteException. The error is logged and setup goes on,
            // so the next steps still run.
            try {
                builder.O1(new i5(feedNativeAdListener));
            } catch (RemoteException e) {
                c.c.b.a.c.k.C2("Failed to add google native ad listener", e);
            }

            FeedAdLoadListener feedloadlistener = new FeedAdLoadListener(this);

            try {
                builder.L1(new gj2(feedloadlistener));
            } catch (RemoteException e) {
                c.c.b.a.c.k.C2("Failed to set AdListener.", e);
            }

            AdLoader adLoader = null;

            try {
                adLoader = new AdLoader(context, builder.Q2());
            } catch (RemoteException e) {
                c.c.b.a.c.k.x2("Failed to build AdLoader.", e);
            }

            this.adLoader = adLoader;
            // Asks for at most 10 native ads in a single load with a default request.
            adLoader.loadAds(new AdRequest.Builder().build(), 10);

        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner so a load still in progress does not leave it running once the view is
        // gone.
        setRefreshing(false);
    }

    public final void loadPosts(final int page) {
        // Each load first hides the failure view and makes the grid visible again.
        setErrorState(false);

        if(page==1)
        setRefreshing(true);

        final long delayMs = 100L;

        // The no-argument Handler posts to the calling thread's looper, so the request is queued
        // on that thread about 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replaces the list before the response arrives, so earlier posts and inserted ads
                // are dropped and the success listener fills the new list.
                feedItems = new ArrayList<>();
                Context context = getContext();
                // Throws if the fragment has been detached by the time the delayed task runs.
                Objects.requireNonNull(context);

                JsonObjectRequest request = new JsonObjectRequest("https://feed-api.example/api/get_image_posts/?api_key=YOUR_API_KEY", null,
                        new FeedPageListener(ImageFeedFragment.this, page), new PostsErrorListener(ImageFeedFragment.this));

                // A new request queue is created on each load.
                Volley.newRequestQueue(context).add(request);

            }
        }, delayMs);

    }
    
    /**
     * Static and takes the fragment, so listeners can switch between the grid and the empty view.
     */
    public static void setEmptyState(ImageFeedFragment fragment, boolean activate) {
        View emptyView = fragment.rootView.findViewById(R.id.lyt_no_item_home);
        if (activate) {
            fragment.recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void setErrorState(boolean activate) {
        View failedView = rootView.findViewById(R.id.lyt_failed_home);
        if (activate) {
            recyclerView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
        // The retry listener is set again on each call, replacing the previous one, and retrying
        // always reloads page 1.
        View retryButton = rootView.findViewById(R.id.failed_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPosts(1);
            }
        });

    }

    /**
     * Turning the spinner off takes effect at once, while turning it on is posted to the view's
     * queue and runs later.
     */
    public final void setRefreshing(final boolean activate){
        if(!activate)
            swipeRefresh.setRefreshing(activate);

        else
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(activate);
                }
            });

    }

    // Spreads the loaded native ads through the feed list
    public static void insertAds(final ImageFeedFragment fragment) {

        // With no ads, the list and the adapter are left untouched.
        if ((fragment.nativeAds.size() > 0)){

            if(fragment.feedItems.size() > 52) {
                // Example: 60 items and 10 ads give space 60/10+1 = 7, so ads go in at 5, 12, 19
                // and on to 68. Each insert grows the list, so the last index, 68, is still within
                // the 69 items present at that point.
                int space = fragment.feedItems.size() / fragment.nativeAds.size() + 1;
                int index = 5;

                for (UnifiedNativeAd ad : fragment.nativeAds) {
                    fragment.feedItems.add(index, ad);
                    index = index + space;
                }
            }
            else if(5 < fragment.feedItems.size() && fragment.feedItems.size() < 10) {
                fragment.feedItems.add(5, fragment.nativeAds.get(0));
            }
            // The adapter may already show the list, so it is told of the inserted ads.
            if (fragment.recyclerView.getAdapter() != null) {
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
            }

        }

    }

}
