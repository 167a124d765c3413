package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Stands in for a link of a post's HTML text; a tap opens the link's URL from the adapter's
 * activity.
 */
public class LinkSpan extends ClickableSpan {
    public final Activity activity;
    public final URLSpan span;

    /**
     * Both constructors copy the adapter's activity at construction.
     */
    public LinkSpan(FeedAdapter adapter, URLSpan span) {
        this.activity = adapter.activity;
        this.span = span;
    }

    public LinkSpan(StatusAdapter adapter, URLSpan span) {
        this.activity = adapter.activity;
        this.span = span;
    }

    @Override
    public void onClick(View view) {
        // No catch: with no app for the URL, this throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
    }
}
