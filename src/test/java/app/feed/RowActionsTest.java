/*
 * Robolectric tests of FeedAdapter's row buttons in StatusActivity and PhotoActivity. open starts
 * each screen directly with a Type category and a From value of "homesection". The text row tests
 * cover copy, share, a link inside the title, install toasts when an app is absent, and how
 * counted clicks drive the static interstitial. The image row test covers the storage permission
 * request, saving to DCIM, two targeted shares and the full-view launch.
 */
package app.feed;

import static app.Harness.CONFIG;
import static app.Harness.assertSharedImageReadable;
import static app.Harness.post;
import static app.Harness.posts;
import static app.Harness.runUntil;
import static app.Harness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.PhotoActivity;
import com.cyvonia.tujanena.ShowActivity;
import com.cyvonia.tujanena.StatusActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {

    /**
     * setup() runs create to resume, so the screen's posts request is already under way when this
     * returns.
     */
    private static <T extends Activity> T open(Class<T> type, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("Type", category).putExtra("From", "homesection");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        // Waits until there is an adapter and a bound first row; the row lookup stays null until
        // layout has run.
        runUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0);
    }

    private static String text(String title) {
        return title + "\n\n\nDownload the app- https://download.example/app";
    }

    @Test
    public void textRowCopiesSharesOpensLinksAndTellsWhenAnAppIsMissing() throws Exception {
        // The title carries an HTML anchor. Copy and share must keep the raw markup, while the
        // row's text view shows it rendered.
        serve(CONFIG, posts(post(1, "Text", "Jokes", "Joke <a href='https://example.org/x'>more</a>")));
        StatusActivity list = open(StatusActivity.class, "Jokes");
        FeedAdapter.TextViewHolder row = (FeedAdapter.TextViewHolder) firstRow(list.recyclerView);
        String title = "Joke <a href='https://example.org/x'>more</a>";

        row.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(title), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        row.shareButton.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(text(title), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        Spanned shown = (Spanned) row.textView.getText();
        // Rendering drops the tags and leaves "Joke more". The anchor becomes a LinkSpan, and its
        // click starts a view intent on the href.
        assertEquals("Joke more", shown.toString());
        shown.getSpans(0, shown.length(), LinkSpan.class)[0].onClick(row.textView);
        assertEquals("https://example.org/x", shadowOf(list).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so each of the next three buttons must fall back to its install toast.
        shadowOf(list.getApplication()).checkActivities(true);
        row.waButton.performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        row.fbButton.performClick();
        assertEquals("Please Install Facebook App", ShadowToast.getTextOfLatestToast());
        row.msngrButton.performClick();
        assertEquals("Please Install Facebook Messenger", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countedClicksLoadTheInterstitialOnTheFirstAndShowOnTheFourth() throws Exception {
        serve(CONFIG, posts(post(1, "Text", "Jokes", "Joke")));
        // Set before open so that the first counted click has a unit id to load.
        AdSizes.interstitialUnitId = "interstitial-unit";
        StatusActivity list = open(StatusActivity.class, "Jokes");
        FeedAdapter.TextViewHolder row = (FeedAdapter.TextViewHolder) firstRow(list.recyclerView);
        FeedAdapter adapter = (FeedAdapter) list.recyclerView.getAdapter();

        // The first counted click loads an interstitial into the static
        // MainActivity.interstitialAd with the configured unit.
        row.copyButton.performClick();
        InterstitialAd loaded = MainActivity.interstitialAd;
        assertNotNull(loaded);
        assertEquals("interstitial-unit", loaded.adUnitId);
        row.fbButton.performClick();
        // After the loading click and one more, clickCount is 1.
        assertEquals(1, adapter.clickCount);
        row.shareButton.performClick();
        row.waButton.performClick();
        row.copyButton.performClick();
        assertSame(loaded, MainActivity.interstitialAd);
        // Three more clicks bring the count back to 0 while the same ad stays in place. The next
        // click below then replaces it.
        assertEquals(0, adapter.clickCount);
        row.copyButton.performClick();
        assertNotSame(loaded, MainActivity.interstitialAd);
    }

    @Test
    public void imageRowAsksForStorageThenSavesSharesAndOpensTheFullView() throws Exception {
        serve(CONFIG, posts(post(1, "Image", "Romantic", "Rose")));
        PhotoActivity photos = open(PhotoActivity.class, "Romantic");
        FeedAdapter.PictureViewHolder row = (FeedAdapter.PictureViewHolder) firstRow(photos.recyclerView);

        // Without the permission, the first save only asks for WRITE_EXTERNAL_STORAGE.
        row.saveView.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(photos).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(photos.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // DCIM is created beforehand so the second save has somewhere to write; its toast confirms
        // the save.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        row.saveView.performClick();
        assertEquals("save into DCIM folder", ShadowToast.getTextOfLatestToast());

        // shareView starts a send intent aimed straight at one package, while waView wraps its
        // targeted intent in a chooser, which is why EXTRA_INTENT is read for it.
        row.shareView.performClick();
        Intent facebook = shadowOf(photos).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertSharedImageReadable(facebook);
        row.waView.performClick();
        Intent whatsapp = shadowOf(photos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertSharedImageReadable(whatsapp);

        row.itemView.performClick();
        Intent show = shadowOf(photos).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        // The full view gets the media.example base plus p1.png from post 1, a different base from
        // the image feed's uploads URL.
        assertEquals("https://media.example/dpstatus/upload/p1.png", show.getStringExtra("item"));
    }
}
