/*
 * Binds a mixed list of feed posts and native ads to a RecyclerView and picks a row layout from
 * each item's type. getItemViewType turns an item into a numeric code, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills that holder and attaches its click
 * handlers. Text rows copy or share the post text with a download line appended. Picture rows
 * snapshot the drawn image into a JPEG so it can be shared or saved. Most copy, share and save
 * buttons call countClickAndShowAd, which uses the clickCount shared by all rows of one adapter to
 * decide when to request an interstitial.
 */
package app.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cyvonia.tujanena.MainActivity;
import com.cyvonia.tujanena.R;
import com.cyvonia.tujanena.ShowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds StatusItem posts and UnifiedNativeAd objects in display order. Every element that is
     * not an ad is cast to StatusItem, so any other element type throws ClassCastException when
     * its row is typed or bound. The constructor keeps the caller's list reference, so the owner's
     * changes appear once the adapter is notified.
     */
    public final List<Object> items;
    /**
     * Chooses the picture row layout in onCreateViewHolder: 3 selects item_pic3, and every other
     * value selects item_pic.
     */
    public final int mode;

    /**
     * Holds the views of a "Text" row. The five LinearLayout fields act as buttons, and
     * onBindViewHolder attaches their listeners on every bind.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public final TextView categoryView;
        public final TextView textView;
        public final TextView titleView;
        public final LinearLayout shareButton;
        public final LinearLayout waButton;
        public final LinearLayout copyButton;
        public final LinearLayout fbButton;
        public final LinearLayout msngrButton;

        public TextViewHolder(@NonNull View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            categoryView = v.findViewById(R.id.category);
            textView = v.findViewById(R.id.txt);
            shareButton = v.findViewById(R.id.share);
            waButton = v.findViewById(R.id.wa);
            copyButton = v.findViewById(R.id.copy);
            fbButton = v.findViewById(R.id.fb);
            msngrButton = v.findViewById(R.id.msngr);
        }
    }

    /**
     * Holds the image and the three action buttons of an "Image" row.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public LinearLayout shareView;
        public LinearLayout waView;
        public LinearLayout saveView;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imm);
            shareView = itemView.findViewById(R.id.share);
            waView = itemView.findViewById(R.id.wa);
            saveView = itemView.findViewById(R.id.save);

        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView once per holder. onBindViewHolder
     * then reaches these views through the getters and only has to fill in values.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            // The body view stays registered but hidden. onBindViewHolder still sets its text, but
            // nothing in this adapter makes it visible again.
            adView.getBodyView().setVisibility(View.GONE);
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }
    }

    /**
     * Holds only the image of a "VVV" row, which has no action buttons.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imm);
        }
    }

    /**
     * Stores the references as given. mode is final, so the picture layout choice is fixed for the
     * adapter's lifetime.
     */
    public FeedAdapter(List<Object> items, Activity activity, int mode) {
        this.items = items;
        this.activity = activity;
        this.mode = mode;
    }

    public final Activity activity;
    /**
     * Read and written only by countClickAndShowAd. Each adapter has its own counter, so a new
     * adapter starts again at 0.
     */
    public int clickCount = 0;

    /**
     * Renders HTML into the TextView and replaces each URLSpan with a LinkSpan built from this
     * adapter and the original span. The replacement keeps the same start, end and flags, so it
     * covers the same characters, and removing the old span leaves only the new one in place.
     * LinkMovementMethod is needed for clickable spans to receive taps at all.
     */
    public void setHtmlText(TextView textView, String text) {
        CharSequence sequence = Html.fromHtml(text);

        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);

        // The spans are collected into an array before the loop, so adding LinkSpans during the
        // loop does not change the set being walked.
        URLSpan[] urls = builder.getSpans(0, sequence.length(), URLSpan.class);

        for (URLSpan span : urls) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.setSpan(new LinkSpan(this, span), start, end, flags);
            builder.removeSpan(span);
        }

        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Trace from a count of 0: click 1 requests an interstitial with argument 0 and sets the count
     * to 1. Clicks 2 and 3 raise it to 2 and 3. Click 4 requests one with argument 3 and resets
     * the count to 0, so click 5 requests one again. Interstitials are therefore requested on
     * clicks 1, 4, 5, 8, 9 and so on.
     */
    public static void countClickAndShowAd(FeedAdapter adapter, final Activity activity) {
        // Show an interstitial on the first click and every fourth click after it
        if (adapter.clickCount == 0) {
            MainActivity.showInterstitial(activity, 0);
            adapter.clickCount++;
        } else if (adapter.clickCount == 3) {
            MainActivity.showInterstitial(activity, 3);
            adapter.clickCount = 0;
        } else {
            adapter.clickCount++;
        }
    }

    /**
     * Returns 4 for ads. For posts the code comes from contentType: "Text" gives 1, "Image" gives
     * 2, "VVV" gives 3 and anything else gives 0. These codes must match the branches in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof UnifiedNativeAd) {
            return 4;
        }

        StatusItem s = (StatusItem) items.get(position);
        switch (s.contentType) {
            case "Text":
                return 1;
            case "Image":
                return 2;
            case "VVV":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Type 1 gets a text row, 2 a picture row whose layout depends on mode, and 3 an image-only
     * row. Every other code, including 4 for ads, gets the ad layout. Inflating with attachToRoot
     * false gives the row the RecyclerView's layout params without adding it to the parent here.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box2, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == 2) {
            View view = null;
            if (mode == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            } else if (mode == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            } else if (mode == 3) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic3, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            }
            return new PictureViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            return new ImageViewHolder(view);
        } else {
            View adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(adLayout);
        }
    }

    /**
     * Rows are recycled, so every bind must reassign all text, visibility and click listeners.
     * Leaving one out would show the previous item's state or run its handler. The contentType
     * switch must agree with getItemViewType, or the holder casts below fail.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        Object item = items.get(position);

        if (item instanceof UnifiedNativeAd) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) item;
            // The holder was created for a non-1/2/3 code, so this cast holds as long as the list
            // is unchanged between typing and binding.
            UnifiedNativeAdView adView = ((AdViewHolder) viewHolder).adView;

            // Set other ad assets.
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Each optional asset is hidden with INVISIBLE when the ad lacks it, which keeps its
            // space in the layout. The VISIBLE branches are also needed, because a recycled holder
            // may still be hidden from an earlier ad.
            NativeAd.Image icon = nativeAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStarRatingView()
                        .setVisibility(View.VISIBLE);
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad. The SDK will populate the adView's MediaView
            // with the media content from this native ad.
            adView.setNativeAd(nativeAd);
        } else {
            // A post whose contentType matches none of the cases below gets no binding.
            final StatusItem statusItem = (StatusItem) items.get(position);

            switch (statusItem.contentType) {
                case "Text":
                    // The listeners below capture the final statusItem, so each button acts on the
                    // post bound at that moment.
                    final TextViewHolder textHolder = (TextViewHolder) viewHolder;

                    // Both the title and the body are rendered from statusItem.text; the item title is
                    // never read here.
                    setHtmlText(textHolder.titleView, statusItem.text);
                    textHolder.categoryView.setText(statusItem.category);

                    setHtmlText(textHolder.textView, statusItem.text);

                    // Copies the post text followed by two blank lines and the download line. The
                    // click is counted before the clip is set.
                    textHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData cdata = ClipData.newPlainText("text", statusItem.text + "\n\n\nDownload the app- https://download.example/app");
                            countClickAndShowAd(FeedAdapter.this, activity);

                            cm.setPrimaryClip(cdata);
                            Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();

                        }
                    });

                    // Sends the text through a chooser, so the user picks the receiving app and no
                    // ActivityNotFoundException handling is needed.
                    textHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            countClickAndShowAd(FeedAdapter.this, activity);

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, statusItem.text + "\n\n\nDownload the app- https://download.example/app");
                            activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                        }
                    });

                    // Targets one fixed package directly. If that package is not installed,
                    // startActivity throws ActivityNotFoundException, which becomes an
                    // install-prompt toast. This handler and the next one do not call
                    // countClickAndShowAd.
                    textHolder.fbButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");

                            shareIntent.setPackage("com.facebook.katana");

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, statusItem.text + "\n\n\nDownload the app- https://download.example/app");

                            try {
                                activity.startActivity(shareIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, "Please Install Facebook App", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Follows the same pattern as the previous button, with a different fixed
                    // package and message.
                    textHolder.msngrButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");

                            shareIntent.setPackage("com.facebook.orca");

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, statusItem.text + "\n\n\nDownload the app- https://download.example/app");

                            try {
                                activity.startActivity(shareIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Follows the same fixed-package pattern, but counts the click first, so an
                    // interstitial may be requested before the share starts.
                    textHolder.waButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            countClickAndShowAd(FeedAdapter.this, activity);

                            shareIntent.setPackage("com.whatsapp");

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, statusItem.text + "\n\n\nDownload the app- https://download.example/app");

                            try {
                                activity.startActivity(shareIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, "Please Install Whatsapp", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                        }
                    });

                    break;


                // "VVV" rows only load the image. The URL is a fixed base path with
                // statusItem.image appended, and Glide shows default_photo until the image
                // arrives.
                case "VVV":


                    final ImageViewHolder holder = (ImageViewHolder) viewHolder;
                    Glide.with(activity)
                            .load("https://media.example/dpstatus/upload/" + statusItem.image)
                            .placeholder(R.drawable.default_photo)
                            .into(holder.imageView);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                        }
                    });

                    break;
                case "Image":


                    final PictureViewHolder pictureHolder = (PictureViewHolder) viewHolder;
                    Glide.with(activity)
                            .load("https://media.example/dpstatus/upload/" + statusItem.image)
                            .placeholder(R.drawable.default_photo)
                            .into(pictureHolder.imageView);

                    // Requires WRITE_EXTERNAL_STORAGE. Without it, the click only requests the
                    // permission with request code 1, and the user must tap again after granting.
                    // With it, the image is captured as currently drawn rather than downloaded
                    // again, so if loading has not finished the snapshot shows the placeholder.
                    pictureHolder.shareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int check = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (check == PackageManager.PERMISSION_GRANTED) {

                                Bitmap bitmap = captureView(pictureHolder.imageView);
                                String tempFilePath = activity.getExternalFilesDir(null).getAbsolutePath();
                                File file =
                                        new File(tempFilePath);

                                // Uses the fixed name capture.jpg, so each share overwrites the
                                // previous snapshot. The direct-share button below writes the same
                                // path.
                                String filename = file + "/" + "capture" + ".jpg";
                                OutputStream fout = null;
                                File imageFile = new File(filename);
                                countClickAndShowAd(FeedAdapter.this, activity);


                                try {
                                    fout = new FileOutputStream(imageFile);
                                    // Encodes as JPEG at quality 100. Closing the stream releases
                                    // the file before its URI is handed to another app.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                                    fout.flush();
                                    fout.close();

                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    // The receiver reads the file through the app's FileProvider,
                                    // and the same name is written by both share buttons.
                                    Uri screenshotUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
                                    // Grants the receiving app temporary read access to the
                                    // content URI. If no provider path covers the file,
                                    // getUriForFile throws, and the outer catch shows the "Error!"
                                    // toast.
                                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    sharingIntent.setType("image/jpg");
                                    // Starts the fixed target package directly. The inner catch
                                    // reports a missing app separately from the write and URI
                                    // errors caught by the outer one.
                                    sharingIntent.setPackage("com.facebook.katana");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download the app- https://download.example/app");
                                    try {
                                        activity.startActivity(sharingIntent);

                                    } catch (android.content.ActivityNotFoundException ex) {
                                        Toast.makeText(activity, "Please Install Facebook App", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(activity, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            }
                        }
                    });
                    // Applies the same permission rule as the share button, then saves to the
                    // public DCIM directory under a random UUID name such as "<uuid>.jpeg". Each
                    // tap therefore creates a new file instead of overwriting one. Any write
                    // failure shows "Error!" with the exception message.
                    pictureHolder.saveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int check = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (check == PackageManager.PERMISSION_GRANTED) {

                                Bitmap bitmap = captureView(pictureHolder.imageView);
                                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                String randomStr = UUID.randomUUID().toString();

                                countClickAndShowAd(FeedAdapter.this, activity);

                                File file = new File(String.valueOf(path), randomStr + ".jpeg");
                                try {
                                    OutputStream stream = null;
                                    stream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    stream.flush();
                                    stream.close();
                                    Toast.makeText(activity, "save into DCIM folder", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(activity, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    });
                    // Uses the same snapshot and capture.jpg path as the first share button, but
                    // wraps the fixed-package intent in a chooser, so a missing app raises no
                    // ActivityNotFoundException here.
                    pictureHolder.waView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int check = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (check == PackageManager.PERMISSION_GRANTED) {

                                Bitmap bitmap = captureView(pictureHolder.imageView);
                                String tempFilePath = activity.getExternalFilesDir(null).getAbsolutePath();
                                File file =
                                        new File(tempFilePath);

                                String filename = file + "/" + "capture" + ".jpg";
                                OutputStream fout = null;
                                File imageFile = new File(filename);
                                countClickAndShowAd(FeedAdapter.this, activity);

                                try {
                                    fout = new FileOutputStream(imageFile);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                                    fout.flush();
                                    fout.close();

                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    Uri screenshotUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
                                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    sharingIntent.setType("image/jpg");
                                    sharingIntent.setPackage("com.whatsapp");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download the app- https://download.example/app");
                                    activity.startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
                                } catch (Exception e) {
                                    Toast.makeText(activity, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            }
                        }
                    });

                    // Tapping the row opens ShowActivity with "show" set to "imageitem" and "item"
                    // set to the full image URL, built the same way as for Glide.
                    pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ShowActivity.class);
                            intent.putExtra("show", "imageitem");
                            intent.putExtra("item", "https://media.example/dpstatus/upload/" + statusItem.image);
                            activity.startActivity(intent);
                        }
                    });

                    break;

            }

        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size, using 4 bytes per pixel, so
     * a 1080 by 1080 view takes 4,665,600 bytes. The view must already be laid out with non-zero
     * width and height, because createBitmap rejects zero sizes. layout reuses the view's own
     * bounds, so the view does not move, and draw then paints it onto the bitmap's canvas.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }
}
