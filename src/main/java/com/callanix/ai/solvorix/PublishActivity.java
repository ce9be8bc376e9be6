/*
 * Shows a saved image whose file path arrives in the "PATH_KEY" intent extra, and offers save,
 * share, rate and delete actions. The four button listeners are built with this activity and act
 * through its static accessors, which wrap finish, sharing, rating and the delete confirmation.
 * Banner and interstitial ads are set up after the view, whether or not that view setup succeeded.
 */
package com.callanix.ai.solvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import app.camera.media.MediaConfig;
import app.solvorix.listeners.AppRater;
import app.solvorix.listeners.DeleteFileDialogListener;
import app.solvorix.listeners.NoOpDialogListener;
import app.solvorix.warp.listeners.SaveClickListener;
import app.solvorix.warp.listeners.ShareClickListener;
import app.solvorix.warp.listeners.RateClickListener;
import app.solvorix.warp.listeners.DeleteClickListener;
import app.solvorix.listeners.PublishDismissHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PublishActivity extends Activity {
    /**
     * The file path from the launching intent; sharing and the path accessor read it.
     */
    public String path;
    public Bitmap photo;
    public ImageView previewView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        try {
            Intent intent = getIntent();
            path = intent.getStringExtra("PATH_KEY");
            // The toast names MediaConfig.swapDir rather than the file path itself.
            Toast.makeText(PublishActivity.this, "Saved in " + MediaConfig.swapDir, Toast.LENGTH_SHORT).show();
            Bitmap bitmap;
            try {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
                // leaves the preview empty instead of throwing.
                bitmap = BitmapFactory.decodeFile(path);
            } catch (Exception e) {
                Log.e("ImageManager", Log.getStackTraceString(e));
                bitmap = null;
            }
            photo = bitmap;
            previewView = (ImageView) findViewById(R.id.imageView);
            previewView.setImageBitmap(photo);

            findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
            findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
            findViewById(R.id.rate).setOnClickListener(new RateClickListener(this));
            findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
        } catch (Exception e) {
            Log.e("PublishActivity", Log.getStackTraceString(e));
        }
        setupAds();
    }

    public final void rateApp() {
        AppRater.showRateDialog(PublishActivity.this);
    }

    /**
     * Shares the file at path as a file URI under a fixed image/png type through the system
     * chooser; any exception is logged and nothing is shown.
     */
    public final void shareFile() {
        try {
            File file = new File(path);
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Log.e("PublishActivity", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests a fresh interstitial; setupAds calls it only after the listener is attached.
     */
    public void loadAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("PublishActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * The banner loads immediately, and the interstitial is created, given its dismiss handler,
     * and loaded.
     */
    public void setupAds() {
        try {
            AdView mAdView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Interstitial
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new PublishDismissHandler(this));
            loadAd();
        } catch (Exception e) {
            Log.e("PublishActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Non-cancelable, so the dialog closes only through Yes, which runs DeleteFileDialogListener,
     * or No.
     */
    public final void showDeleteConfirm() {
        try {
            AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(PublishActivity.this).create();
            alertDialog.setTitle("Confirmation");
            alertDialog.setMessage("Do you want to delete it ?");
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DeleteFileDialogListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new NoOpDialogListener(this));
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.show();
        } catch (Exception e) {
            Log.e("PublishActivity", "ERROR", e);
        }
    }

    /**
     * These static accessors take the activity explicitly and expose its fields and actions to
     * the listener classes constructed with it.
     */
    public static String getPath(PublishActivity activity) {
        return activity.path;
    }

    public static InterstitialAd getInterstitialAd(PublishActivity activity) {
        return activity.interstitialAd;
    }

    /**
     * Wrappers that let the listeners finish the activity and trigger its share, rate and
     * delete-confirm actions.
     */
    public static void closeActivity(PublishActivity activity) {
        activity.finish();
    }

    public static void shareImage(PublishActivity activity) {
        activity.shareFile();
    }

    public static void rateAppOf(PublishActivity activity) {
        activity.rateApp();
    }

    public static void confirmDelete(PublishActivity activity) {
        activity.showDeleteConfirm();
    }
}
