/*
 * Volley success handler that turns a posts response into rows of StatusActivity. It reads status,
 * count and posts up front. It stores count on the activity, then keeps the matching posts and
 * attaches a fresh FeedAdapter. A refused response, or one with nothing that matches, ends on the
 * no-items view. Any JSON error instead ends on the failed view.
 */
package app.core.feed;

import android.widget.Toast;

import app.feed.FeedAdapter;
import app.feed.StatusItem;

import com.android.volley.Response;
import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.StatusActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the activity's lists with Text posts whose category name equals its contentType or whose
 * title contains it. The response has no share or copy counts, so the three lists hold the same
 * posts in response order.
 */
public class PostsConfigListener implements Response.Listener<JSONObject> {

    public final StatusActivity activity;

    public PostsConfigListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");
            // count is written to the activity before status is checked, so it changes even when
            // the response is refused.
            activity.itemCount = response.getInt("count");
            // posts must be present even for a refused response; otherwise getJSONArray throws and
            // the failed view shows instead of the empty one.
            JSONArray jsonArray = response.getJSONArray("posts");
            // The loop walks the array's real length; count only gates entry. For example, count 0
            // with three posts still counts as refused.
            if (status.equals("ok") && activity.itemCount > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String nid = obj.getString("nid");
                    String cat_id = obj.getString("cat_id");
                    String news_title = obj.getString("news_title");
                    String news_image = obj.getString("news_image");
                    String video_url = obj.getString("video_url");
                    String content_type = obj.getString("content_type");
                    String category_name = obj.getString("category_name");
                    // Every key is read with getString, so one post without any of them sends the
                    // whole response to the catch, and rows added before it stay in the lists.
                    String date = obj.getString("date");
                    // With contentType "Jokes", a Text post in category Jokes passes, and so does
                    // a Text post titled "Best Jokes". No Image post passes.
                    if (content_type.equals("Text") && (category_name.equals(activity.contentType) || news_title.contains(activity.contentType))) {
                        StatusItem listItem = new StatusItem(nid, cat_id, news_title, video_url, news_image, content_type, category_name, date);
                        activity.statusItems.add(listItem);
                        activity.sharedItems.add(listItem);
                        activity.copiedItems.add(listItem);
                    }
                }
                // The adapter is created even when nothing matched, so the list is replaced by an
                // empty one.
                FeedAdapter adapter = new FeedAdapter(activity.statusItems, activity, 0);
                activity.recyclerView.setAdapter(adapter);
                activity.setRefreshing(false);
                // Only a non-empty list returns here. An empty match falls through to showNoItems,
                // as the refused branch does, but shows no toast.
                if (activity.statusItems.size() != 0) {
                    return;
                }
            } else {
                Toast.makeText(activity, "No item found", Toast.LENGTH_SHORT).show();
                activity.setRefreshing(false);
            }
            StatusActivity.showNoItems(activity, true);
        } catch (Exception e) {
            activity.setRefreshing(false);
            MainActivity.isNetworkAvailable(activity);
            activity.showFailed(true);
        }
    }
}
