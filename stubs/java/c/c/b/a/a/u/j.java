// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.a.u;

/** Native ad, as the shrunk names read it; UnifiedNativeAd is the same ad by its real names. */
public abstract class j {
    public interface a_2 {
        void c(j ad);
    }

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract b_2.b_3 e();

    public abstract String g();

    public abstract Double h();

    public abstract String i();
}
