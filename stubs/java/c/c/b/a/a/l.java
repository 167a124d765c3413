// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a;

import android.content.Context;

/** Interstitial: with no ad service it never loads, so a() stays false and e() shows nothing. */
public class l {
    public String adUnitId;

    public l(Context context) {
    }

    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(e request) {
    }

    public boolean a() {
        return false;
    }

    public void e() {
    }
}
