/*
 * Displays one status item passed in through the intent extras, either as text or as an image
 * loaded with Glide, and offers actions on it. The text actions (copy, general share, WhatsApp
 * share) each read the "item" extra again and append the same download line. The image actions
 * (share, save, WhatsApp share) each check the external-storage write permission, render the image
 * view into a bitmap with captureView and write it as a JPEG. The shared copies go out through a
 * FileProvider URI, and the saved copy stays in DCIM. While an interstitial is loaded, it is shown
 * in place of a back press.
 */
package com.cyvonia.tujanena;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import app.feed.AdSizes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.UUID;

public class ShowActivity extends AppCompatActivity {
    /**
     * Stays null unless an interstitial unit id is configured; onCreate creates it and starts
     * loading, and onBackPressed reads it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the view's size;
     * re-running layout with its existing bounds leaves its position unchanged before draw. The
     * view must already be measured, since a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException. Each call allocates width × height × 4 bytes, e.g. 1080 × 1080
     * gives about 4.7 MB.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * If an interstitial was created and interstitialAd.isLoaded() reports true, it is shown
     * instead of leaving. Otherwise the default back runs.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        // The ad SDK is initialized before any interstitial is created below.
        MobileAds.initialize(this);

        // An empty AdSizes.interstitialUnitId means no interstitial is created, so interstitialAd
        // stays null and the back handler skips it.
        if (!AdSizes.interstitialUnitId.equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdSizes.interstitialUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading starts at creation so the ad may be ready by the time the user presses back.
            interstitialAd.loadAd(adRequest);
        }

        final TextView textView = findViewById(R.id.tttttt);
        final ImageView imageView = findViewById(R.id.immmag);

        final LinearLayout statusTextLayout = findViewById(R.id.textid);
        final LinearLayout photoLayout = findViewById(R.id.piccc);

        // The extras bundle is required, so launching without extras throws NullPointerException
        // here. Only a "show" value of exactly "textitem" selects text mode; any other value,
        // including a missing one, treats "item" as an image source for Glide.
        if (Objects.equals(Objects.requireNonNull(getIntent().getExtras()).getString("show"), "textitem")) {
            textView.setText(getIntent().getExtras().getString("item"));
            photoLayout.setVisibility(View.GONE);
            statusTextLayout.setVisibility(View.VISIBLE);
        } else {
            // Glide shows default_photo until the image arrives; captureView draws whatever
            // imageView currently holds, so an image action taken before the load finishes
            // captures the placeholder.
            Glide.with(this).load(getIntent().getExtras().getString("item")).placeholder(R.drawable.default_photo).into(imageView);
            statusTextLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
        }

        final LinearLayout copy = findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw "item" extra plus the download line; in image mode this is the
                // image source string, not text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", Objects.requireNonNull(getIntent().getExtras()).getString("item") + "\n\n\nDownload the app- https://download.example/app");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ShowActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        final LinearLayout share = findViewById(R.id.sharee);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system chooser for any app that accepts plain text, with "Status" as
                // the subject.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = Objects.requireNonNull(getIntent().getExtras()).getString("item") + "\n\n\nDownload the app- https://download.example/app";
                String shareSub = "Status";
                myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share Via"));

            }
        });

        final LinearLayout wa = findViewById(R.id.waa);
        wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                // Setting the package restricts the share to WhatsApp; the body and subject are
                // built the same way as the general share.
                myIntent.setPackage("com.whatsapp");
                String shareBody = Objects.requireNonNull(getIntent().getExtras()).getString("item") + "\n\n\nDownload the app- https://download.example/app";
                String shareSub = "Status";
                myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share Via"));
            }
        });

        final LinearLayout shareimg = findViewById(R.id.share);
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing needs WRITE_EXTERNAL_STORAGE granted; without it the tap only asks for
                // the permission and shares nothing.
                if (ContextCompat.checkSelfPermission(ShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Bitmap bitmap = captureView(imageView);
                    // getExternalFilesDir can return null when external storage is unavailable,
                    // and requireNonNull then throws here, before the try block, so that case does
                    // not become a toast.
                    String filesDir = Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath();
                    File myPath = new File(filesDir);
                    // The fixed name capture.jpg in the app's external files directory means each
                    // share overwrites the previous capture.
                    File outputFile = new File(myPath, "capture.jpg");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(outputFile);
                        // Quality 100 is the highest JPEG setting. The stream is flushed and
                        // closed before the URI is handed out, so the receiver reads a complete
                        // file. Any failure while writing or sharing lands in the catch and shows
                        // its message.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        Intent shareImage = new Intent(Intent.ACTION_SEND);
                        // This URI is the app's FileProvider content URI, readable by the receiver.
                        Uri imageUri = FileProvider.getUriForFile(ShowActivity.this, getPackageName() + ".fileprovider", outputFile);
                        // The read grant lets the chosen app open the content URI without needing
                        // storage permission of its own.
                        shareImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareImage.setType("image/jpg");
                        shareImage.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareImage.putExtra(Intent.EXTRA_TEXT, "Download the app- https://download.example/app");
                        startActivity(Intent.createChooser(shareImage, "Share Image Using"));
                    } catch (Exception e) {
                        Toast.makeText(ShowActivity.this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Request code 1 is used for every permission request in this activity.
                    ActivityCompat.requestPermissions(ShowActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });

        final LinearLayout save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(ShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Bitmap bitmap = captureView(imageView);

                    // Saves into the shared DCIM directory rather than app-private storage, so the
                    // file stays visible to other apps.
                    File dcimDir = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));

                    // A random UUID name, 36 characters plus ".jpeg", gives each save its own
                    // file, so repeated saves do not overwrite each other.
                    String fileName = UUID.randomUUID().toString();

                    File outputFile = new File(dcimDir, fileName + ".jpeg");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        // The toast appears only after the file is fully written and closed.
                        Toast.makeText(ShowActivity.this, "save into DCIM folder", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(ShowActivity.this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(ShowActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });

        // Works like the image share above but is restricted to the WhatsApp package, and it
        // writes to the same capture.jpg.
        final LinearLayout waimg = findViewById(R.id.wa);
        waimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(ShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Bitmap bitmap = captureView(imageView);
                    String filesDir = Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath();
                    File myPath = new File(filesDir);
                    File outputFile = new File(myPath, "capture.jpg");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                        Intent shareImage = new Intent(Intent.ACTION_SEND);
                        Uri imageUri = FileProvider.getUriForFile(ShowActivity.this, getPackageName() + ".fileprovider", outputFile);
                        shareImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareImage.setType("image/jpg");
                        shareImage.setPackage("com.whatsapp");
                        shareImage.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareImage.putExtra(Intent.EXTRA_TEXT, "Download the app- https://download.example/app");
                        startActivity(Intent.createChooser(shareImage, "Share Image Using"));
                    } catch (Exception e) {
                        Toast.makeText(ShowActivity.this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(ShowActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }

}
