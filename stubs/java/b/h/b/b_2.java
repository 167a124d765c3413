// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package b.h.b;

import android.content.Context;

public class b_2 {
    /** Starts the ads SDK; the stand-in has nothing to start. */
    public static void L(Context context) {
    }
}
