/*
 * Parses the feed server's JSON into StatusItem entries for FeedFragment, keeping only posts whose
 * content_type is Text. On page 1 it sets a new StatusAdapter over fragment.posts and stops the
 * spinner; on later pages it only checks whether posts is empty. Empty results, a non-ok status or
 * a zero count end with the empty view. Any exception in the try block shows the failed view
 * instead.
 */
package app.feed;

import android.widget.Toast;

import com.cyvonia.tujanena.MainActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostsResponseListener implements Response.Listener<JSONObject> {
    public final FeedFragment fragment;
    public final int page;

    public PostsResponseListener(FeedFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");
            fragment.postCount = response.getInt("count");
            JSONArray jsonArray = response.getJSONArray("posts");
            // postCount is stored before this check, so it keeps the server's count even when
            // status is not ok.
            if (status.equals("ok") && fragment.postCount > 0) {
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
                    if (content_type.equals("Text")) {
                        StatusItem listItem = new StatusItem(nid, cat_id, news_title, video_url, news_image, content_type, category_name, date);
                        fragment.posts.add(listItem);
                    }
                }
                // loadPosts makes a fresh posts list before each request, so the adapter here
                // wraps only this response's Text posts, plus any ads insertAds adds later.
                if (page == 1) {
                    StatusAdapter adapter = new StatusAdapter(fragment.posts, fragment.getActivity());
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.setRefreshing(false);
                    if (fragment.posts.size() != 0) {
                        return;
                    }
                } else {
                    if (fragment.posts.size() != 0) {
                        return;
                    }
                    // Reached only on a later page that yielded no Text posts.
                    Toast.makeText(fragment.getContext(), "No more item found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getContext(), "No item found", Toast.LENGTH_SHORT).show();
            }
            FeedFragment.setEmptyViewVisible(fragment, true);
        } catch (Exception e) {
            fragment.setRefreshing(false);
            MainActivity.isNetworkAvailable(fragment.getActivity());
            fragment.setFailedViewVisible(true);
        }
    }
}
