package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.camera.media.MediaConfig;
import app.download.ExitClickListener;
import app.download.RetryClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

/**
 * Image picking, camera capture, saving and small UI helpers shared by the activities.
 */
public class ImageFileUtils {
    private static final String TAG = "ImageFileUtils";

    private static boolean loaded = false;

    /**
     * Loads OpenCV's native library; later calls do nothing.
     */
    public static void init() {
        if (!loaded) {
            // Throws UnsatisfiedLinkError when the library is missing, leaving loaded false so a
            // later call tries again.
            System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
            loaded = true;
        }
    }

    /**
     * Opens the image picker; the result comes back with request code 1.
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Callers match request code 1 in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens the camera, which writes the photo to MediaConfig.cameraTmpPath; the result comes back
     * with request code 2.
     */
    public static void captureImage(Activity activity) {
        File file = new File(MediaConfig.cameraTmpPath);
        // The folders must exist before the camera app writes the photo there.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Rotates the bitmap upright by the EXIF orientation of the file it was read from. Without
     * a rotation (or a readable EXIF block) the same bitmap is returned.
     */
    public static Bitmap correctOrientation(String path, Bitmap bitmap) {
        int rotateCode;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as NORMAL, so the bitmap comes back unchanged.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateCode = Core.ROTATE_90_CLOCKWISE;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateCode = Core.ROTATE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateCode = Core.ROTATE_90_COUNTERCLOCKWISE;
                    break;
                // Flips, transposes and unknown values are also returned unchanged.
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return bitmap;
        }
        // The native library must be loaded before any Mat is created.
        init();
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        // Rotates in place; 90 and 270 swap the sides, so a 4000x3000 image becomes 3000x4000 and
        // the new bitmap takes its size from the Mat.
        Core.rotate(mat, mat, rotateCode);
        Bitmap rotated = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, rotated);
        return rotated;
    }

    /**
     * Writes the bitmap as a PNG to a new file in MediaConfig.swapDir and returns its path, or
     * null when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        File dir = new File(MediaConfig.swapDir);
        dir.mkdirs();
        // Names differ by millisecond, so two saves in the same millisecond write to the same
        // file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells that there is no network. Retry sends an empty message to the handler, which checks
     * again; Exit finishes the activity.
     */
    public static void showNoNetworkDialog(Activity activity, Handler handler) {
        // Not cancelable, so the user has to choose Retry or Exit.
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("No network")
                .setMessage("Please check your internet connection.")
                .setCancelable(false)
                .setPositiveButton("Retry", new RetryClickListener(handler))
                .setNegativeButton("Exit", new ExitClickListener(activity))
                .show();
    }
}
