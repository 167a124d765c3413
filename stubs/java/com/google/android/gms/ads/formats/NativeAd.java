// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import c.c.b.a.a.u.b_2;

public abstract class NativeAd {
    /** Ad image. */
    public abstract static class Image extends b_2.b_3 {
        public abstract Drawable getDrawable();

        @Override
        public Drawable a() {
            return getDrawable();
        }
    }
}
