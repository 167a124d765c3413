package app.feed;

import android.widget.Toast;

import com.cyvonia.tujanena.MainActivity;

import java.util.Collections;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed page response: only "Image" posts are kept. On page 1 the list is shuffled and shown with a
 * new StatusAdapter.
 */
public class FeedPageListener implements Response.Listener<JSONObject> {
    public final ImageFeedFragment feed;
    public final int page;

    public FeedPageListener(ImageFeedFragment feed, int page) {
        this.feed = feed;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");

            // Stored before the status check, so it is updated even for a non-ok response.
            feed.postCount = response.getInt("count");

            JSONArray posts = response.getJSONArray("posts");

            // A non-ok status or a count of 0 both lead to "No item found" and the empty
            // state.
            if (status.equals("ok") && feed.postCount > 0) {
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject obj = posts.getJSONObject(i);
                    String item_id = obj.getString("nid");
                    String category_id = obj.getString("cat_id");
                    String title = obj.getString("news_title");
                    String image = obj.getString("news_image");
                    String desc = obj.getString("video_url");
                    String type = obj.getString("content_type");
                    String category = obj.getString("category_name");
                    String date = obj.getString("date");

                    if (type.equals("Image")) {
                        feed.feedItems.add(new StatusItem(item_id, category_id, title, desc, image, type, category, date));
                    }
                }
                if (page == 1) {
                    Collections.shuffle(feed.feedItems);
                    StatusAdapter adapter = new StatusAdapter(feed.feedItems, feed.getActivity());
                    feed.recyclerView.setAdapter(adapter);
                    feed.setRefreshing(false);
                    // An empty list after filtering falls through to setEmptyState. A non-empty
                    // one returns early, leaving the list shown.
                    if (feed.feedItems.size() != 0) {
                        return;
                    }
                } else {

                    if (feed.feedItems.size() != 0) {
                        return;
                    }
                    Toast.makeText(feed.getContext(), "No more item found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(feed.getContext(), "No item found", Toast.LENGTH_SHORT).show();
            }

            ImageFeedFragment.setEmptyState(feed, true);

        } catch (Exception e) {
            // A parse or field error hides the spinner and shows the failure state, and
            // the empty state is never set.
            feed.setRefreshing(false);
            //  check internet connection
            MainActivity.isNetworkAvailable(feed.getActivity());
            feed.setErrorState(true);
        }
    }
}
