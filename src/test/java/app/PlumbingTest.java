/*
 * Two Robolectric checks of library plumbing. The first puts two pending results into registry.a
 * of a c1 and expects only the other one to remain after d1's a is given the finished one. The
 * second registers a provider that always returns a badge count of 3. It then expects
 * BadgeQueryHandler to query the ContentResolver it was given and pass that cursor to
 * onQueryComplete.
 */
package app;

import static app.Harness.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import app.badge.BadgeQueryHandler;

import c.c.b.a.c.m.j.c1;
import c.c.b.a.c.m.j.d1;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    @Test
    public void aDonePendingResultLeavesItsRegistry() {
        c1 registry = new c1();
        // createFailedResult is abstract, so each result is an anonymous subclass that returns the
        // Status it gets. Two distinct instances let the test tell which one was removed.
        BasePendingResult<Status> done = new BasePendingResult<Status>(Looper.getMainLooper()) {
            @Override
            protected Status createFailedResult(Status status) {
                return status;
            }
        };
        BasePendingResult<Status> other = new BasePendingResult<Status>(Looper.getMainLooper()) {
            @Override
            protected Status createFailedResult(Status status) {
                return status;
            }
        };
        registry.a.add(done);
        registry.a.add(other);
        new d1(registry).a(done);
        // A size of 1 together with contains(other) means done alone was taken out.
        assertEquals(1, registry.a.size());
        assertTrue(registry.a.contains(other));
    }

    /**
     * Answers every query with one row whose badge_count is 3, whatever the Uri, projection or
     * selection.
     */
    public static class Badges extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"badge_count"});
            cursor.addRow(new Object[]{3});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void badgeQueryHandlerQueriesTheResolverGiven() {
        Robolectric.setupContentProvider(Badges.class, "badges.test");
        // A one-element array lets the anonymous callback hand the cursor out, since captured
        // locals must be effectively final.
        Cursor[] result = new Cursor[1];
        new BadgeQueryHandler(new SonyHomeBadger(), RuntimeEnvironment.getApplication().getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                result[0] = cursor;
            }
        }.startQuery(1, null, Uri.parse("content://badges.test/badge"), null, null, null, null);
        // The query completes later, so the looper is pumped until the callback has run, failing
        // with "timed out" after 500 rounds.
        runUntil(() -> result[0] != null);
        result[0].moveToFirst();
        // The value 3 can only come from Badges, which shows that the resolver passed to the
        // handler served the query.
        assertEquals(3, result[0].getInt(0));
    }
}
