/*
 * Holds public static ad unit ids and the selected tab, and computes a banner AdSize from the
 * activity's display metrics. The banner width is the display width in dp, and the height comes
 * from width bands, clamped between 50 and a cap derived from the resource display metrics. If
 * Resources, DisplayMetrics or Configuration are unavailable, it returns FULL_BANNER instead.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

/**
 * Static state shared across the app; selectedTab is read by StatusAdapter to cap picture height.
 */
public class AdSizes {
    public static String bannerUnitId = "";
    public static String interstitialUnitId = "";
    public static String nativeUnitId = "";
    public static int selectedTab = 0;

    // Banner size for the screen width in dp; the height is capped at 15% of the screen height.
    public static AdSize computeAdSize(Activity activity) {

        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Display width in dp, used as the banner width; for example, 1080 px at density 3.0 gives
        // 360.
        int deviceWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        AdSize adSize = AdSize.BANNER;

        Context ctx = activity.getApplicationContext();
        if (ctx == null) {
            ctx = activity;
        }
        Resources res = ctx.getResources();
        // Each lookup is null-guarded, so a missing Resources, DisplayMetrics or Configuration
        // leaves adWidth at -1.
        DisplayMetrics dm = res != null ? res.getDisplayMetrics() : null;
        Configuration conf = dm != null ? res.getConfiguration() : null;

        // -1 marks the metrics as unavailable and selects FULL_BANNER below.
        int adWidth = -1;

        if (dm != null && conf != null) {

            int width = conf.orientation == conf.orientation ? dm.heightPixels : dm.widthPixels;
            // Dividing pixels by density gives dp; for example, 2340 px at density 3.0 is 780 dp.
            float density = width / dm.density;

            adWidth = Math.round(density);
        }

        if (adWidth == -1) {
            adSize = AdSize.FULL_BANNER;
        } else {
            final int maxHeight = 90;
            // The cap is 15% of adWidth, but never above 90; with adWidth 780, that is min(90,
            // 117) = 90.
            int heightCap = Math.min(maxHeight, Math.round(adWidth * 0.15f));
            int height;
            // Each band scales a standard banner height to the dp width; 360 dp falls to the last
            // branch, 360 / 320 * 50 = 56.25, rounded to 56.
            if (deviceWidth > 655) {
                height = Math.round(deviceWidth / 728f * 90);
            } else if (deviceWidth > 632) {
                height = 81;
            } else if (deviceWidth > 526) {
                height = Math.round(deviceWidth / 468f * 60);
            } else if (deviceWidth > 432) {
                height = 68;
            } else {
                height = Math.round(deviceWidth / 320f * 50);
            }
            // Clamps into [50, heightCap]; because max is applied last, 50 wins when heightCap is
            // below 50.
            height = Math.max(Math.min(height, heightCap), 50);
            adSize = new AdSize(deviceWidth, height);
        }

        adSize.anchoredAdaptive = true;
        return adSize;
    }
}
