package app.feed;

import android.content.Intent;
import android.widget.Toast;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.SplashActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Splash config response: the ad unit ids are stored in AdSizes and MainActivity is opened whether
 * or not parsing succeeded.
 */
public class SplashConfigListener implements Response.Listener<JSONObject> {

    public final SplashActivity activity;

    public SplashConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        JSONObject obj = (JSONObject) response;

        try {
            // The getString calls whose result is dropped still throw when the key is missing.
            // That aborts the remaining reads, but the toast and navigation below still run.
            obj.getString("app_id");

            AdSizes.bannerUnitId = obj.getString("banner_id");
            AdSizes.interstitialUnitId = obj.getString("interstitial_id");
            AdSizes.nativeUnitId = obj.getString("native_id");
            obj.getString("privacy_policy");
            obj.getString("app_fcm_key");
            obj.getString("api_key");

        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
