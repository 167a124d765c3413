// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import android.content.Context;

/** Starts a native ad loader's builder for one ad unit. */
public class fk2 {
    public final String adUnitId;

    public fk2(wj2 clientApi, Context context, String adUnitId, gb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean unused) {
        return new rk2(adUnitId);
    }
}
