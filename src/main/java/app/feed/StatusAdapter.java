/*
 * Binds a RecyclerView list that mixes UnifiedNativeAd objects and StatusItem entries to four row
 * layouts. getItemViewType maps ads to 4 and the contentType values "Text", "Image" and "VVV" to
 * 1, 2 and 3, and onCreateViewHolder inflates the matching holder. onBindViewHolder fills the ad
 * asset views, or sets up share, save, copy and open handlers for status rows. Several handlers
 * call maybeShowInterstitial, whose clickCount is shared by every row of one adapter instance.
 * Image actions render the ImageView to a bitmap and write it to a file before sharing or saving
 * it.
 */
package app.feed;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is either a UnifiedNativeAd or a StatusItem; any other object fails the
     * StatusItem cast in getItemViewType and onBindViewHolder.
     */
    public final List<Object> items;
    /**
     * Used as the Glide context, for permission checks and requests, to start intents, and as the
     * host for interstitials.
     */
    public final Activity activity;

    public StatusAdapter(List<Object> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count includes ad entries, so positions index straight into items.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 3 inflate the same item_pic layout, but SimpleImageHolder looks up only the
        // image and gets no buttons; every other type, including 0, gets the ad layout.
        if (viewType == 1)
            return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_box2, parent, false));
        else if (viewType == 2)
            return new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_pic, parent, false));
        else if (viewType == 3)
            return new SimpleImageHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_pic, parent, false));
        else
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.ad_unified, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Ads are tested first because casting an ad to StatusItem below would throw
        // ClassCastException.
        if (items.get(position) instanceof UnifiedNativeAd) {
            return 4;
        } else {
            // A string switch on a null contentType throws NullPointerException.
            switch (((StatusItem) items.get(position)).contentType) {
                case "Text":
                    return 1;
                case "Image":
                    return 2;
                case "VVV":
                    return 3;
            }
        }
        // Reached for an unknown contentType; onCreateViewHolder then inflates the ad layout, and
        // onBindViewHolder's switch matches no case, so that row is left unbound.
        return 0;
    }

    /**
     * Caches the item_box2 views once per holder; the LinearLayouts serve as the click targets for
     * the share actions.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView category;
        public final TextView text;
        public final LinearLayout shareButton;
        public final LinearLayout whatsappButton;
        public final LinearLayout copyButton;
        public final LinearLayout facebookButton;
        public final LinearLayout messengerButton;

        public TextHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            category = v.findViewById(R.id.category);
            text = v.findViewById(R.id.txt);
            shareButton = v.findViewById(R.id.share);
            whatsappButton = v.findViewById(R.id.wa);
            copyButton = v.findViewById(R.id.copy);
            facebookButton = v.findViewById(R.id.fb);
            messengerButton = v.findViewById(R.id.msngr);
        }
    }

    /**
     * Caches the item_pic image and its share, WhatsApp-package share and save targets for "Image"
     * rows.
     */
    public static class PictureHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final LinearLayout shareButton;
        public final LinearLayout whatsappButton;
        public final LinearLayout saveButton;

        public PictureHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imm);
            shareButton = v.findViewById(R.id.share);
            whatsappButton = v.findViewById(R.id.wa);
            saveButton = v.findViewById(R.id.save);
        }
    }

    public static class SimpleImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public SimpleImageHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imm);
        }
    }

    /**
     * Registers every asset view with the UnifiedNativeAdView once, when the holder is built, so
     * binding only has to set content.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {

        public final UnifiedNativeAdView adView;

        public AdHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);

            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            // The body view stays GONE; binding still sets its text, but it is never shown.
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
     * Ad rows get their assets filled; status rows get content loaded and click listeners set
     * afresh, replacing those left by the holder's previous item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position) instanceof UnifiedNativeAd) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
            UnifiedNativeAdView adView = ((AdHolder) holder).adView;

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            NativeAd.Image icon = nativeAd.getIcon();

            // Recycled holders may have hidden or shown this view for an earlier ad, so each
            // optional asset sets its visibility in both branches; INVISIBLE keeps the slot's
            // layout space.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        icon.getDrawable());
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
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Associates this ad with the view once the asset views hold its content.
            adView.setNativeAd(nativeAd);
        } else {
            StatusItem item = (StatusItem) items.get(position);

            switch (item.contentType) {
                case "Image":
                    // The cast matches because getItemViewType returned 2 for "Image", and
                    // onCreateViewHolder built a PictureHolder for it.
                    PictureHolder pictureHolder = (PictureHolder) holder;
                    // When selectedTab is 2, picture height is capped at 150 pixels; otherwise the
                    // layout decides the height.
                    if (AdSizes.selectedTab == 2) {
                        pictureHolder.image.setMaxHeight(150);
                    }
                    // The image field is appended to a fixed uploads URL; the placeholder shows
                    // until Glide finishes loading.
                    Glide.with(activity)
                            .load("https://content.example/uploads/" + item.image)
                            .placeholder(R.drawable.default_photo)
                            .into(pictureHolder.image);

                    pictureHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without permission, it only requests it with request code 1, so the
                            // user has to tap again after granting it; all three image actions use
                            // code 1.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // Renders whatever the ImageView currently shows, which is the
                                // placeholder if Glide has not finished loading.
                                Bitmap bitmap = renderViewToBitmap(pictureHolder.image);

                                File src = activity.getExternalFilesDir(null);

                                // requireNonNull turns a null external files directory into a
                                // NullPointerException.
                                String root = Objects.requireNonNull(src).getAbsolutePath();
                                File myDir = new File(root);
                                // A fixed name, so each share overwrites the previous capture.jpg.
                                File file = new File(myDir, "capture.jpg");

                                // The interstitial is requested before the file is written and the
                                // chooser is started.
                                maybeShowInterstitial(StatusAdapter.this, activity);

                                try {
                                    FileOutputStream fOut = new FileOutputStream(file);
                                    // JPEG at quality 100; the stream is flushed and closed before
                                    // the Uri is handed to another app.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    // The stream extra is the app's FileProvider content Uri for
                                    // the file, which the receiver is allowed to read.
                                    Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                                    // Lets the receiving app read the content Uri without holding
                                    // storage permission itself.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.setType("image/jpg");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download the app- https://app.example/download");
                                    activity.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));

                                } catch (Exception e) {
                                    // IO failures, and any exception from getUriForFile or
                                    // startActivity, end up here as a short toast.
                                    Toast.makeText(activity, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    });
                    pictureHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                Bitmap bitmap = renderViewToBitmap(pictureHolder.image);
                                // String.valueOf gives the path of the public DCIM directory,
                                // rebuilt here as a File.
                                File myDir = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));
                                // Each save gets a new random name, so earlier saves are not
                                // overwritten.
                                String fname = UUID.randomUUID().toString();

                                maybeShowInterstitial(StatusAdapter.this, activity);

                                File file = new File(myDir, fname + ".jpeg");
                                try {
                                    FileOutputStream fOut = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();
                                    // Shown only after the stream has closed without an exception.
                                    Toast.makeText(activity, "save into DCIM folder", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(activity, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    });
                    pictureHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // Same capture-and-share steps as the generic share button, but
                                // the intent is restricted to the package set below.
                                Bitmap bitmap = renderViewToBitmap(pictureHolder.image);

                                File src = activity.getExternalFilesDir(null);

                                String root = Objects.requireNonNull(src).getAbsolutePath();
                                File myDir = new File(root);
                                File file = new File(myDir, "capture.jpg");

                                maybeShowInterstitial(StatusAdapter.this, activity);

                                try {
                                    FileOutputStream fOut = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.setType("image/jpg");
                                    shareIntent.setPackage("com.whatsapp");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download the app- https://app.example/download");
                                    // If the targeted package is not installed, startActivity
                                    // throws inside the try, and the catch shows the error toast.
                                    activity.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));

                                } catch (Exception e) {
                                    Toast.makeText(activity, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    });
                    // Opens ShowActivity with "show" set to "imageitem" and "item" set to the full
                    // image URL.
                    pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ShowActivity.class);
                            intent.putExtra("show", "imageitem");
                            intent.putExtra("item", "https://content.example/uploads/" + item.image);
                            activity.startActivity(intent);
                        }
                    });
                    break;
                case "Text":
                    // The cast matches because getItemViewType returned 1 for "Text".
                    TextHolder textHolder = (TextHolder) holder;

                    // Title and body both show item.text, rendered as HTML.
                    setHtmlText(textHolder.title, item.text);

                    // Category is set as plain text, while title and body go through setHtmlText.
                    textHolder.category.setText(item.category);
                    setHtmlText(textHolder.text, item.text);
                    textHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);

                            // Copied text is item.text as raw source, not the rendered HTML, followed
                            // by the download line.
                            ClipData cp = ClipData.newPlainText("text", item.text + "\n\n\nDownload the app- https://app.example/download");

                            // The interstitial is requested before the clip is placed on the
                            // clipboard.
                            maybeShowInterstitial(StatusAdapter.this, activity);

                            cm.setPrimaryClip(cp);

                            Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
                        }
                    });
                    textHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");

                            // The interstitial is requested before the chooser opens, so it counts
                            // even if the user cancels the share.
                            maybeShowInterstitial(StatusAdapter.this, activity);

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, item.text + "\n\n\nDownload the app- https://app.example/download");
                            activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                        }
                    });
                    // Targets one package directly, with no chooser and no interstitial; a missing
                    // app raises ActivityNotFoundException, which shows an install toast.
                    textHolder.facebookButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage("com.facebook.katana");//package name of facebook
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, item.text + "\n\n\nDownload the app- https://app.example/download");
                            try {
                                activity.startActivity(shareIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, "Please Install Facebook App", Toast.LENGTH_LONG).show();
                            }
                        }

                    });
                    // Same direct-package pattern as the button above, with its own install toast.
                    textHolder.messengerButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage("com.facebook.orca");//package name of facebook messenger
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, item.text + "\n\n\nDownload the app- https://app.example/download");
                            try {
                                activity.startActivity(shareIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }

                    });
                    textHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");

                            // Requested before startActivity, so the counter advances even when
                            // the target app is missing and only the toast appears.
                            maybeShowInterstitial(StatusAdapter.this, activity);

                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tu Jane Na");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, item.text + "\n\n\nDownload the app- https://app.example/download");

                            try {
                                activity.startActivity(sendIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, "Please Install Whatsapp", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                        }
                    });
                    break;
                case "VVV":
                    // "VVV" rows only load the image; they set no share or save handlers.
                    SimpleImageHolder imageHolder = (SimpleImageHolder) holder;
                    Glide.with(activity)
                            .load("https://content.example/uploads/" + item.image)
                            .placeholder(R.drawable.default_photo)
                            .into(imageHolder.image);
                    imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                        }
                    });
                    break;
            }
        }
    }

    /**
     * A per-adapter counter, read and reset only by maybeShowInterstitial through its adapter
     * argument.
     */
    public int clickCount = 0;

    // Counts user actions and asks MainActivity for an interstitial at counts 0 and 3.
    public static void maybeShowInterstitial(StatusAdapter adapter, Activity activity) {
        // Tracing the calls from 0: call 1 shows and sets 1, calls 2 and 3 step to 3, call 4 shows
        // and resets to 0, and call 5 shows again, so ads appear on calls 1, 4, 5, 8, 9 and so on.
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

    public static Bitmap renderViewToBitmap(View view) {
        // The bitmap takes the view's current width and height; a zero size makes createBitmap
        // throw IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 view
        // needs about 4.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Re-lays the view out at its current bounds before it draws into the canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Parses content as HTML, replaces each URLSpan with a LinkSpan over the same range, and
     * enables link taps on the TextView.
     */
    public void setHtmlText(TextView textView, String content) {

        Spanned text = Html.fromHtml(content);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);

        // Searches the whole parsed text, so every link span is found, however many there are.
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);

        // Replace each link span with the app's own clickable span.
        for (URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            // The original flags are reused, so the new span keeps the same behavior at its start
            // and end boundaries.
            int flags = strBuilder.getSpanFlags(span);
            LinkSpan clickable = new LinkSpan(this, span);
            // Start and end were read before the swap, and the new span is set before the old one
            // is removed, so the range is not lost.
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }
        textView.setText(strBuilder);
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
