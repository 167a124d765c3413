// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. See
// README.md, "Stand-ins".
package com.google.android.gms.ads;

/** Ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
