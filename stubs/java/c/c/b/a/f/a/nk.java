// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import android.os.Handler;
import android.os.Looper;

public class nk {
    /** Main-thread handler. */
    public static final Handler b = new Handler(Looper.getMainLooper());
}
