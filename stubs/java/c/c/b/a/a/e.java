// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a;

/** Ad request. */
public class e {
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
