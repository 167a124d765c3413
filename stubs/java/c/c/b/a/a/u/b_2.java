// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a.u;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    /** Ad image. */
    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
