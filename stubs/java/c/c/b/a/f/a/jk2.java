// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

public class jk2 {
    public static final jk2 j = new jk2();
    public final wj2 b = new wj2();
}
