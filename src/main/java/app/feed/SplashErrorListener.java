/*
 * Handles a failed config request by toasting the Volley error message, then opening MainActivity
 * and finishing the splash. The app starts either way, and this path leaves the ad unit ids as
 * they were.
 */
package app.feed;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.SplashActivity;

public class SplashErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
