// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a;

/** Ad listener. */
public abstract class c_2 {
    /** The ad failed to load. */
    public void w(m error) {
    }
}
