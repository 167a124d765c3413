/*
 * Reads the remote config reply and stores the banner, interstitial and native ad unit ids in
 * AdSizes. Whether parsing succeeds or fails, it then opens MainActivity and finishes the splash.
 */
package app.feed;

import android.content.Intent;
import android.widget.Toast;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.SplashActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public class SplashConfigListener implements Response.Listener<JSONObject> {

    public final SplashActivity activity;

    public SplashConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {
            // Values read without being kept still act as required keys: getString throws if a key
            // is missing, and every read after it is skipped. For example, a missing app_id leaves
            // all three ids unset.
            response.getString("app_id");

            AdSizes.bannerUnitId = response.getString("banner_id");
            AdSizes.interstitialUnitId = response.getString("interstitial_id");
            AdSizes.nativeUnitId = response.getString("native_id");
            response.getString("privacy_policy");
            response.getString("app_fcm_key");
            response.getString("api_key");

        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
