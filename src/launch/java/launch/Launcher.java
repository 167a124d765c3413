/*
 * Runs a scripted app start under Robolectric. start() brings up BackendServer, builds
 * SplashActivity with setup(), then alternates runLooper with polls of the splash's started
 * intents until one appears, and builds MainActivity from that intent. runLooper gives real
 * threads time before it advances the looper clock, so work on both sides can finish. print and
 * collect walk a window's visible views depth first and gather their non-empty texts.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/**
 * The start command's host: Robolectric starts the application class and the launcher activity
 * as Android would, with the backend stand-in serving. It runs the main looper until the splash
 * has opened MainActivity, prints each activity reached with the texts on its screen, and writes a
 * screenshot of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // The server is running before any activity is built, because setup() takes each activity
        // through create to resume straight away.
        BackendServer.start();
        BackendServer.routeExampleHosts();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        Intent next = null;
        // At most 200 rounds of about 50 ms real time and 50 ms looper time each, roughly 10 s of
        // each in all; the loop ends as soon as the splash has started something.
        for (int i = 0; i < 200 && next == null; i++) {
            runLooper();
            // Robolectric records started activities without launching them, so the intent has to
            // be taken here and passed on by hand below.
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash opened no activity");
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A fixed 40 rounds, about 2 s, with no condition checked, so the main screen's loading
        // can settle before printing.
        for (int i = 0; i < 40; i++) {
            runLooper();
        }
        print(main);

        View screen = main.getWindow().getDecorView();
        // This relies on setup() having laid out the decor view; a zero width or height here would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void runLooper() {
        // Robolectric's looper clock does not move with wall time. The park gives the other
        // threads real time, and idleFor then runs the tasks due in the next 50 ms.
        LockSupport.parkNanos(50_000_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view cuts off its whole subtree, so texts inside it are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
