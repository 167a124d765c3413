/*
 * Tests ShowActivity for a text item (copy, share, send to WhatsApp) and an image item (storage
 * permission, saving into DCIM, sharing the picture, back). show() serves a config with no posts
 * and launches with the "show" kind and the "item" content. chosen() pops the next started
 * activity, asserts it is a chooser and returns the intent inside it, so each share click is
 * followed by one chosen() call.
 */
package com.cyvonia.tujanena;

import static app.Harness.CONFIG;
import static app.Harness.assertSharedImageReadable;
import static app.Harness.serve;
import static app.Harness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    private static ShowActivity show(String kind, String item) throws Exception {
        serve(CONFIG, "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("show", kind).putExtra("item", item);
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    private static Intent chosen(ShowActivity show) {
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void textItemCopiesSharesAndSendsToWhatsApp() throws Exception {
        ShowActivity show = show("textitem", "Hello there");
        // A textitem shows the text container and hides the picture.
        assertTrue(shown(show.findViewById(R.id.textid)));
        assertFalse(shown(show.findViewById(R.id.piccc)));
        assertEquals("Hello there", ((TextView) show.findViewById(R.id.tttttt)).getText().toString());

        show.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip holds the item, then three line breaks, then a download line.
        assertEquals("Hello there\n\n\nDownload the app- https://download.example/app",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        show.findViewById(R.id.sharee).performClick();
        assertTrue(chosen(show).getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello there"));
        show.findViewById(R.id.waa).performClick();
        // The WhatsApp button wraps an intent limited to the com.whatsapp package in a chooser.
        assertEquals("com.whatsapp", chosen(show).getPackage());
    }

    @Test
    public void imageItemAsksForStorageThenSavesSharesAndBackLeaves() throws Exception {
        ShowActivity show = show("imageitem", "https://media.example/dpstatus/upload/none.png");
        assertTrue(shown(show.findViewById(R.id.piccc)));
        assertFalse(shown(show.findViewById(R.id.textid)));

        // Without the permission, the first save only requests WRITE_EXTERNAL_STORAGE and shows no
        // toast.
        show.findViewById(R.id.save).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(show).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, ShadowToast.getLatestToast());

        shadowOf(show.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, the DCIM folder is created so that the second save can write into it.
        // Exactly one file is expected there afterwards.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        show.findViewById(R.id.save).performClick();
        assertEquals("save into DCIM folder", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list().length);
        show.findViewById(R.id.share).performClick();
        Intent share = chosen(show);
        // The shared picture carries the MIME type "image/jpg". The WhatsApp intent below is
        // checked the same way.
        assertEquals("image/jpg", share.getType());
        assertSharedImageReadable(share);
        show.findViewById(R.id.wa).performClick();
        Intent whatsapp = chosen(show);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertSharedImageReadable(whatsapp);

        // Back finishes the activity.
        show.onBackPressed();
        assertTrue(show.isFinishing());
    }
}
