// Stand-in for the mobile ads SDK, which needs an ad service that cannot be had here. Shrunk
// names as the app calls them; see README.md, "Stand-ins".
package c.c.b.a.f.a;

import android.os.RemoteException;

/** Native ad loader builder: O1 adds the native-ad listener, L1 the ad listener, Q2 builds. */
public class rk2 {
    public final String adUnitId;
    public i5 nativeAdListener;
    public gj2 adListener;

    public rk2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void O1(i5 listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void L1(gj2 listener) throws RemoteException {
        adListener = listener;
    }

    public rk2 Q2() throws RemoteException {
        return this;
    }
}
