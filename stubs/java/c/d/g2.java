// Stand-in for the push SDK, whose service cannot be had here; shrunk names as the app calls them.
// See README.md, "Stand-ins".
package c.d;

import android.content.Context;

public class g2 {
    /** The set-up that b() started last. */
    public static g started;

    /** How a notification shows while the app is in front. */
    public enum n {
        Notification
    }

    /** Handler for opened notifications. */
    public interface l {
    }

    public static g G(Context context) {
        return new g(context);
    }

    /** Settings for the push set-up; b() starts it with them. */
    public static class g {
        public final Context context;
        public n displayOption;
        public boolean unsubscribeWhenDisabled;
        public l openedHandler;

        g(Context context) {
            this.context = context;
        }

        public g a(n displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public g d(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        public g c(l openedHandler) {
            this.openedHandler = openedHandler;
            return this;
        }

        public void b() {
            started = this;
        }
    }
}
