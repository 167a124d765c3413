/*
 * Parses a JSON posts response for PhotoActivity, keeps the image posts that match the activity's
 * contentType, and shows them in a new FeedAdapter. If items were added, the list stays shown;
 * otherwise, including a non-ok status or a zero count, it ends in the empty state. A missing key
 * or wrong type throws, and the catch block shows the failed state, just as a network error would.
 */
package app.feed;

import android.widget.Toast;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.PhotoActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPostsResponseListener implements Response.Listener<JSONObject> {

    public final PhotoActivity activity;

    public PhotoPostsResponseListener(PhotoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");
            // postCount receives the response count, which gates the status check below.
            activity.postCount = response.getInt("count");
            // posts is read before the status check, so a response lacking it reaches the catch
            // block even when status is not ok.
            JSONArray jsonArray = response.getJSONArray("posts");
            if (status.equals("ok") && activity.postCount > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String nid = obj.getString("nid");
                    String cat_id = obj.getString("cat_id");
                    String news_title = obj.getString("news_title");
                    String news_image = obj.getString("news_image");
                    String video_url = obj.getString("video_url");
                    String content_type = obj.getString("content_type");
                    String category_name = obj.getString("category_name");
                    String date = obj.getString("date");
                    // Example with contentType "Love": an Image post in category "Love" is kept,
                    // and so is an Image post titled "Love quotes" in any category; a Text post
                    // never is. contains is case-sensitive.
                    if (content_type.equals("Image") && (category_name.equals(activity.contentType) || news_title.contains(activity.contentType))) {
                        StatusItem listItem = new StatusItem(nid, cat_id, news_title, video_url,news_image, content_type, category_name, date);
                        activity.items.add(listItem);
                    }
                }
                // The adapter is set even when nothing matched, so an empty list is shown before
                // the empty state.
                FeedAdapter adapter = new FeedAdapter(activity.items, activity,1);
                activity.recyclerView.setAdapter(adapter);
                activity.setRefreshing(false);
                // A non-empty list returns here; an empty one falls through to showEmptyState.
                if (activity.items.size() != 0) {
                    return;
                }
            } else {
                Toast.makeText(activity, "No item found", Toast.LENGTH_SHORT).show();
                activity.setRefreshing(false);
            }
            PhotoActivity.showEmptyState(activity, true);
        } catch (Exception e) {
            activity.setRefreshing(false);
            MainActivity.isNetworkAvailable(activity);
            activity.showFailedState(true);
        }
    }
}
