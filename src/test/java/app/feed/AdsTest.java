/*
 * Unit checks of native ad placement and banner sizing. checkRule gives an insertion routine lists
 * of 60, 7 and 30 items with 3, 1 and 2 ads. It then asserts the resulting sizes and the exact
 * index of each ad. The first test runs checkRule against the insertion of four screens. Each
 * screen is built without its lifecycle, and only its list, a new RecyclerView and its ads are
 * set. The second test sizes the banner for a 360 dp and an 800 dp wide screen.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonia.tujanena.PhotoActivity;
import com.cyvonia.tujanena.StatusActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Text items in category Jokes with ids "0", "1", … and titles "t0", "t1", …
     */
    private static List<Object> items(int count) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new StatusItem("" + i, "1", "t" + i, "", "", "Text", "Jokes", ""));
        }
        return items;
    }

    private static List<UnifiedNativeAd> ads(int count) {
        List<UnifiedNativeAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Indices start at 1, so the ads are distinct objects and assertSame can pick each one
            // out.
            ads.add(new UnifiedNativeAd("native-unit", i));
        }
        return ads;
    }

    /** Checks one list's insertion rule: over 52 items, 6 to 9 items with one ad, 10 to 52 items. */
    private static void checkRule(BiConsumer<List<Object>, List<UnifiedNativeAd>> insert) {
        List<Object> many = items(60);
        List<UnifiedNativeAd> three = ads(3);
        insert.accept(many, three);
        // 60 items plus 3 ads gives 63. The ads sit at 5, 26 and 47: the first follows five items,
        // and each later one follows 20 more items in the grown list.
        assertEquals(63, many.size());
        assertSame(three.get(0), many.get(5));
        assertSame(three.get(1), many.get(26));
        assertSame(three.get(2), many.get(47));

        List<Object> few = items(7);
        List<UnifiedNativeAd> one = ads(1);
        insert.accept(few, one);
        // Seven items and one ad give 8, with the ad at index 5 after the first five items.
        assertEquals(8, few.size());
        assertSame(one.get(0), few.get(5));

        List<Object> middle = items(30);
        insert.accept(middle, ads(2));
        // 30 falls in the 10 to 52 band, so the size stays 30 even though two ads are offered.
        assertEquals(30, middle.size());
    }

    @Test
    public void eachListSpreadsItsAdsByTheSameRule() {
        // The routine must change the passed list in place, because checkRule asserts on its own
        // reference after accept returns.
        checkRule((items, ads) -> {
            FeedFragment feed = new FeedFragment();
            feed.posts = items;
            // A new RecyclerView on the application context, with no adapter or layout manager.
            feed.recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
            feed.nativeAds = ads;
            FeedFragment.insertAds(feed);
        });
        checkRule((items, ads) -> {
            ImageFeedFragment feed = new ImageFeedFragment();
            feed.feedItems = items;
            feed.recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
            feed.nativeAds = ads;
            ImageFeedFragment.insertAds(feed);
        });
        checkRule((items, ads) -> {
            StatusActivity list = new StatusActivity();
            list.statusItems = items;
            list.recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
            list.nativeAds = ads;
            StatusActivity.insertAds(list);
        });
        checkRule((items, ads) -> {
            PhotoActivity list = new PhotoActivity();
            list.items = items;
            list.recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
            list.nativeAds = ads;
            PhotoActivity.insertNativeAds(list);
        });
    }

    @Test
    public void bannerSizeFollowsTheScreen() {
        // The qualifiers are set before the activity is built, so its display metrics reflect the
        // new screen.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        AdSize phone =
                AdSizes.computeAdSize(Robolectric.buildActivity(Activity.class).setup().get());
        // A 360 dp wide screen gives a banner 360 wide and 56 high, marked anchored adaptive.
        assertEquals(360, phone.width);
        assertEquals(56, phone.height);
        assertTrue(phone.anchoredAdaptive);

        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        AdSize tablet =
                AdSizes.computeAdSize(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(800, tablet.width);
        // 800 dp wide gives 800 by 90. The adaptive flag is not asserted here.
        assertEquals(90, tablet.height);
    }
}
