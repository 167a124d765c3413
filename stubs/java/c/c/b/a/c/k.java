// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.c;

import android.util.Log;

/** Log. */
public class k {
    public static void C2(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    public static void x2(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}
