/*
 * Checks that the splash screen copies the ad unit ids from the served config into the static
 * fields of AdSizes and then starts MainActivity, whether the config is complete, lacks a key or
 * cannot be fetched. launch() builds the splash, polls until it has started an activity and
 * asserts that the activity is MainActivity. Each test serves a config, launches, then checks the
 * fields and the latest toast.
 */
package com.cyvonia.tujanena;

import static app.Harness.CONFIG;
import static app.Harness.runUntil;
import static app.Harness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.feed.AdSizes;

import com.onesignal.OneSignal;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // A lambda can only read effectively final locals, so the started intent goes into a
        // one-element array. runUntil keeps polling until the splash has queued its next activity.
        runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void splashStoresTheAdIdsAndOpensMain() throws Exception {
        serve(CONFIG, "[]");
        // This is asserted before launch(), so the display option is already set before the splash
        // is built.
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification,
                OneSignal.started.displayOption);
        launch();
        assertEquals("banner-unit", AdSizes.bannerUnitId);
        assertEquals("interstitial-unit", AdSizes.interstitialUnitId);
        assertEquals("native-unit", AdSizes.nativeUnitId);
    }

    @Test
    public void missingKeyToastsAndStillOpensMain() throws Exception {
        serve(CONFIG.replace("\"native_id\"", "\"other\""), "[]");
        launch();
        assertEquals("banner-unit", AdSizes.bannerUnitId);
        // Renaming the "native_id" key leaves the native id as an empty string while the banner id
        // is still read, and the toast shows the JSON error text.
        assertEquals("", AdSizes.nativeUnitId);
        assertEquals("No value for native_id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestToastsAndStillOpensMain() throws Exception {
        serve(CONFIG, "[]");
        // Nothing listens on the port the backend's hosts are sent to.
        String port = System.getProperty("backend.port");
        // Port 0 makes the OS pick a free port. Closing the socket when the try block ends leaves
        // that port with nothing listening, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("backend.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            launch();
        } finally {
            System.setProperty("backend.port", port);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        // When the request fails, the banner id is expected to stay empty.
        assertEquals("", AdSizes.bannerUnitId);
    }
}
