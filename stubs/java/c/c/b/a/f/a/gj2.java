// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import com.google.android.gms.ads.AdListener;

/** Wraps the ad listener for the loader builder. */
public class gj2 {
    public final AdListener listener;

    public gj2(AdListener listener) {
        this.listener = listener;
    }
}
