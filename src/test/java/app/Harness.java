package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import app.feed.AdSizes;

import backend.BackendServer;

import com.cyvonia.tujanena.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: backend data written by the test, served by the stand-in, and a looper pump. */
public final class Harness {
    public static final String CONFIG = "{\"app_id\":\"a\",\"banner_id\":\"banner-unit\","
            + "\"interstitial_id\":\"interstitial-unit\",\"native_id\":\"native-unit\","
            + "\"privacy_policy\":\"p\",\"app_fcm_key\":\"k\",\"api_key\":\"key\"}";

    private Harness() {
    }

    /** Serves settings and posts (null: the file is missing, so its request fails with 404). */
    public static void serve(String settings, String posts) throws IOException {
        // A new folder per call, so files from an earlier serve never reach the next one.
        File dir = Files.createTempDirectory("backend").toFile();
        if (settings != null) {
            Files.write(new File(dir, "settings.json").toPath(), settings.getBytes(StandardCharsets.UTF_8));
        }
        if (posts != null) {
            Files.write(new File(dir, "posts.json").toPath(), posts.getBytes(StandardCharsets.UTF_8));
        }
        // Set before the server starts, pointing at this call's folder.
        System.setProperty("backend.data", dir.getPath());
        // FileProvider keeps its roots for the process, but each test has its own files folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        BackendServer.start();
        BackendServer.routeExampleHosts();
        // Static fields outlive a test, so ad unit ids, the tab and the interstitial are reset on
        // every serve.
        AdSizes.bannerUnitId = "";
        AdSizes.interstitialUnitId = "";
        AdSizes.nativeUnitId = "";
        AdSizes.selectedTab = 0;
        MainActivity.interstitialAd = null;
    }

    /**
     * Values go in unescaped, so title and category must hold no quote or backslash.
     */
    public static String post(int nid, String type, String category, String title) {
        return "{\"nid\":\"" + nid + "\",\"cat_id\":\"1\",\"news_title\":\"" + title + "\",\"news_image\":\"p"
                + nid + ".png\",\"video_url\":\"\",\"content_type\":\"" + type + "\",\"category_name\":\""
                + category + "\",\"date\":\"2026-01-01\"}";
    }

    /**
     * With no posts this gives [].
     */
    public static String posts(String... posts) {
        return "[" + String.join(",", posts) + "]";
    }

    /** Runs the main looper, letting the backend answer, until done holds. */
    public static void runUntil(BooleanSupplier done) {
        // Checked before any wait, so a condition already true costs nothing.
        boolean ok = done.getAsBoolean();
        // At most 500 rounds: about 10 s of real time and 25 s of looper time.
        for (int i = 0; i < 500 && !ok; i++) {
            // Robolectric's clock does not pass with Thread.sleep; the backend's threads need
            // real time.
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Reads a shared image as the receiving app does: through the granted stream Uri. */
    public static void assertSharedImageReadable(Intent send) throws IOException {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            // At least one byte must come back through the content Uri.
            assertTrue(in.read() != -1);
        }
    }
}
