package app.feed;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.PhotoActivity;

public class PhotoErrorListener implements c.a.b.q.a_2 {
    public final PhotoActivity activity;

    public PhotoErrorListener(PhotoActivity activity) {
        this.activity=activity;
    }

    /**
     * Any request failure stops the spinner and shows the activity's failed state in place of the
     * list.
     */
    @Override
    public void a(c.a.b.u error) {
        activity.setRefreshing(false);
        MainActivity.isNetworkAvailable(activity);
        activity.showFailedState(true);
    }
}
