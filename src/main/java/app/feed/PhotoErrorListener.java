/*
 * Does for PhotoActivity what the feed's error handler does: on a Volley error it stops
 * refreshing, calls MainActivity.isNetworkAvailable with the activity and shows its failed state.
 */
package app.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.PhotoActivity;

public class PhotoErrorListener implements Response.ErrorListener {
    public final PhotoActivity activity;

    public PhotoErrorListener(PhotoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.setRefreshing(false);
        MainActivity.isNetworkAvailable(activity);
        activity.showFailedState(true);
    }
}
