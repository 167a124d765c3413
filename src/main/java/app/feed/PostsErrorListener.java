/*
 * Volley error handler for ImageFeedFragment: a failed request stops the refresh spinner, runs the
 * network check on the fragment's activity and puts the fragment in its error state.
 */
package app.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvonia.tujanena.MainActivity;

public class PostsErrorListener implements Response.ErrorListener {
    public final ImageFeedFragment fragment;

    public PostsErrorListener(ImageFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.setRefreshing(false);
        MainActivity.isNetworkAvailable(fragment.getActivity());
        fragment.setErrorState(true);
    }
}
