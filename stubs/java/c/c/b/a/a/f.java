// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a;

/** Ad size in dp. */
public class f {
    public static final f g = new f(320, 50);
    public static final f o = new f(468, 60);
    public final int width;
    public final int height;
    public boolean d;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
