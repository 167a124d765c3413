// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.f.a.rk2;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Native ad loader. A load ends on the main thread in the ad listener's onAdFailedToLoad(error):
 * no fill. Only a test's own call to fillNextLoad makes the next load deliver that many ads to the
 * native-ad listener, one by one, with isLoading() true until the last one is delivered.
 */
public class AdLoader {
    private static int nextFill = 0;

    public final rk2 config;
    private boolean loading;

    public AdLoader(Context context, rk2 config) {
        this.config = config;
    }

    public static void fillNextLoad(int count) {
        nextFill = count;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAds(AdRequest request, final int maxCount) {
        final int count = Math.min(nextFill, maxCount);
        nextFill = 0;
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (count == 0) {
                    loading = false;
                    if (config.adListener != null) {
                        config.adListener.listener.onAdFailedToLoad(new LoadAdError("No fill."));
                    }
                    return;
                }
                for (int n = 1; n <= count; n++) {
                    loading = n < count;
                    if (config.nativeAdListener != null) {
                        config.nativeAdListener.deliver(new UnifiedNativeAd(config.adUnitId, n));
                    }
                }
            }
        });
    }
}
