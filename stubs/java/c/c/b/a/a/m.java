// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a;

/** Load error. */
public class m {
    public final String message;

    public m(String message) {
        this.message = message;
    }
}
