package app.core.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.StatusActivity;

/**
 * Every VolleyError, timeout or HTTP error alike, gets the same handling; the error itself is
 * never read.
 */
public class PostsErrorListener implements Response.ErrorListener {
    public final StatusActivity activity;

    public PostsErrorListener(StatusActivity activity) {
        this.activity = activity;
    }

    /**
     * Any request failure stops the spinner and shows the failed view in place of the list.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.setRefreshing(false);
        MainActivity.isNetworkAvailable(activity);
        activity.showFailed(true);
    }
}
