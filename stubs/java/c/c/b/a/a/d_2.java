// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.f.a.rk2;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Native ad loader. A load ends on the main thread in the ad listener's w(error): no fill. Only a
 * test's own call to fillNextLoad makes the next load deliver that many ads to the native-ad
 * listener, one by one, with a() true until the last one is delivered.
 */
public class d_2 {
    private static int nextFill = 0;

    public final rk2 config;
    private boolean loading;

    public d_2(Context context, rk2 config) {
        this.config = config;
    }

    public static void fillNextLoad(int count) {
        nextFill = count;
    }

    public boolean a() {
        return loading;
    }

    public void b(e request, final int maxCount) {
        final int count = Math.min(nextFill, maxCount);
        nextFill = 0;
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (count == 0) {
                    loading = false;
                    if (config.adListener != null) {
                        config.adListener.listener.w(new m("No fill."));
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
