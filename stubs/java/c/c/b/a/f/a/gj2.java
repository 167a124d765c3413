// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import c.c.b.a.a.c_2;

/** Wraps the ad listener for the loader builder. */
public class gj2 {
    public final c_2 listener;

    public gj2(c_2 listener) {
        this.listener = listener;
    }
}
