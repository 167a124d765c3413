// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds an ad's media; the stand-in's ads have none. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
