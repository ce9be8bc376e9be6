/*
 * Lets the user pick a target photo (camera or gallery) and a replace photo (gallery), shows them,
 * and on request pastes both side by side into one bitmap that is displayed on the GL surface and
 * passed to face detection. onCreate first checks that the model file exists and a preference flag
 * is set; otherwise it opens the downloader and stops. Picker calls record pickMode, and
 * onActivityResult later uses it to decide which slot the returned image fills. Fields are public
 * and also exposed through static accessors, so the listener objects, which all receive this
 * activity, can reach the bitmaps, surface, ad and region.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.ImageFileUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.callanix.ai.solvorix.downloader.DownloaderActivity;
import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;
import app.solvorix.listeners.FaceDetectFailureListener;
import app.solvorix.listeners.FaceSwapSuccessListener;
import app.solvorix.listeners.FinishOnClickListener;
import app.solvorix.listeners.PhotoSwapAdReloadListener;
import app.solvorix.listeners.PhotoSwapSurfaceListener;
import app.solvorix.listeners.PublishBitmapListener;
import app.download.FaceSwapPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Photo face-swap Activity.
 */
public class PhotoSwapActivity extends Activity {


    /**
     * Both bitmaps must be non-null before testFaceAge combines them; each is downscaled to at
     * most 1024px per side when loaded.
     */
    public Bitmap targetBitmap;
    public Bitmap replaceBitmap;

    public ImageGLSurfaceView glSurfaceView;

    public ImageView replaceImageView;

    public InterstitialAd interstitialAd;

    /**
     * Copied from CaptureState.currentMode, or set to GALLERY_REPLACE, just before a picker
     * starts; only GALLERY sends a gallery result to the target slot.
     */
    public MediaConfig.CaptureMode pickMode;

    public FirebaseVisionImage inputImage = null;
    /**
     * Built once in onCreate and reused by every detectFaces call; stays null if its creation
     * threw, and detectFaces then logs the resulting exception.
     */
    public FirebaseVisionFaceDetector mDetector = null;
    /**
     * Region of the target image inside the last combined bitmap, which starts at the origin;
     * getRoi hands it to other classes.
     */
    public Rect roi;

    static {
        // Runs once when the class loads, before any instance reaches onCreate.
        ImageFileUtils.init();
    }

    /**
     * On create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_swap_activity);

        // Both conditions are needed: a missing file keeps isReady false even if the preference
        // says true.
        File file = new File(MediaConfig.swapDir, MediaConfig.modelFileName);
        boolean isReady = false;
        if(file.exists()) {
            FaceSwapPrefs pref = FaceSwapPrefs.getInstance(this);
            isReady = pref.prefs.getBoolean(pref.landmarksKey, false);
        }
        if(!isReady) {
            startActivity(new Intent(this, DownloaderActivity.class));
            // The return keeps views, ads and the detector from being set up in an activity that
            // is already finishing.
            finish();
            return;
        }
        initAds();
        //get views
        try {
            // A lookup or cast failure here is only logged, so detector creation below still runs.
            replaceImageView = (ImageView) findViewById(R.id.replaceImageView);

            glSurfaceView = (ImageGLSurfaceView) findViewById(R.id.imageView);
            //callback for when the surface has been created
            glSurfaceView.setSurfaceCreatedCallback(new PhotoSwapSurfaceListener(this));

            glSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);

            //open image picker
            openImagePicker();
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }


        //init face detector for photo
        try {
            FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions(2, 2, 2, 1, false, 0.15F, null);
            mDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Puts the target and replace images side by side and runs face detection on the result
     */
    public void testFaceAge(View view) {

        // Each early return leaves the surface unchanged and only shows a toast.
        try {
            //check images
            if(targetBitmap == null) {
                Toast.makeText(this, "Please choose the target image !!!", Toast.LENGTH_LONG).show();
                return;
            }
            if(replaceBitmap == null) {
                Toast.makeText(this, "Please choose the face replace image !!!", Toast.LENGTH_LONG).show();
                return;
            }
            //go testing
            File file = new File(MediaConfig.swapDir, "shape_predictor_68_face_landmarks.dat");


            Bitmap bmp32 = targetBitmap;
            Bitmap bmp64 = replaceBitmap;



            Mat img32 = new Mat();
            Mat img64 = new Mat();

            // OpenCV's bitmapToMat yields four-channel 8-bit RGBA matrices, which is why the
            // canvas type below is CV_8UC4.
            Utils.bitmapToMat(bmp32, img32);
            Utils.bitmapToMat(bmp64, img64);

            int cols = img32.cols() + img64.cols() + 1;
            // The canvas height is the taller image's, so the shorter side keeps zero rows below
            // it: with a 400x300 target and a 300x500 replace image the canvas is 701x500 and rows
            // 300 to 499 under the target stay zero.
            int rows = Math.max(img32.rows(), img64.rows());
            int type = CvType.CV_8UC4;
            Mat flipMat = Mat.zeros(rows, cols, type);

            //target image on the left, replace image on the right
            roi = new Rect(0, 0, img32.cols(), img32.rows());
            // submat shares memory with flipMat, so copying into targetMat writes straight into
            // the canvas.
            Mat targetMat = flipMat.submat(roi);
            img32.copyTo(targetMat, img32);

            // The replace image is placed at column offset img32.cols(), right after the target. For
            // example, with 400 and 300 the canvas has 701 columns, the replace image fills
            // columns 400 to 699, and column 700 gets no copied pixels.
            targetMat = flipMat.submat(new Rect(img32.cols(), 0, img64.cols(), img64.rows()));
            img64.copyTo(targetMat, img64);

            // matToBitmap needs an ARGB_8888 bitmap of the same size as the matrix, hence these
            // dimensions.
            Bitmap bmp = Bitmap.createBitmap(flipMat.cols(), flipMat.rows(), Bitmap.Config.ARGB_8888);

            Utils.matToBitmap(flipMat, bmp);

            //show combined image
            glSurfaceView.setImageBitmap(bmp);


            // The combined bitmap, not the two separate ones, is what gets searched for faces.
            detectFaces(bmp);
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Detect faces
     */
    public final void detectFaces(Bitmap image) {
        try {
            // Kept in a field so it outlives this call while detection runs.
            inputImage = new FirebaseVisionImage(image);

            Task<List<FirebaseVisionFace>> result = mDetector.detectInImage(inputImage);
            // The success listener receives the same combined bitmap, pairing the found faces with
            // the pixels they were found in.
            result.addOnSuccessListener(new FaceSwapSuccessListener(this, image));
            // Only the failure callback is pinned explicitly to the main thread executor.
            result.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FaceDetectFailureListener(this));
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Up button clicked - open image picker
     */
    public void upBtnClicked(View view) {
        //open image picker
        pickMode = CaptureState.currentMode;
        // Same routing as openImagePicker: camera mode captures, any other mode opens the gallery.
        if (pickMode.equals(MediaConfig.CaptureMode.CAMERA)) {
            ImageFileUtils.captureImage(PhotoSwapActivity.this);

        } else {
            ImageFileUtils.pickImage(PhotoSwapActivity.this);
        }
    }

    public static Bitmap getTargetBitmap(PhotoSwapActivity activity) {
        return activity.targetBitmap;
    }

    /**
     * Assigns and returns the new bitmap in one expression.
     */
    public static Bitmap setTargetBitmap(PhotoSwapActivity activity, Bitmap bitmap) {
        return activity.targetBitmap = bitmap;
    }

    public static ImageGLSurfaceView getGlSurfaceView(PhotoSwapActivity activity) {
        return activity.glSurfaceView;
    }

    public static InterstitialAd getInterstitialAd(PhotoSwapActivity activity) {
        return activity.interstitialAd;
    }

    public static Rect getRoi(PhotoSwapActivity activity) {
        return activity.roi;
    }

    /*
     * Open image picker
     */
    public final void openImagePicker() {
        pickMode = CaptureState.currentMode;
        if (pickMode.equals(MediaConfig.CaptureMode.CAMERA)) {
            ImageFileUtils.captureImage(PhotoSwapActivity.this);

        } else {
            ImageFileUtils.pickImage(PhotoSwapActivity.this);
        }
    }

    /**
     * Returns a scaled copy of images larger than 1024px, or the image itself
     */
    public final Bitmap downscaleBitmap(Bitmap image) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            // The larger ratio decides the scale so both sides end up within 1024 while keeping
            // proportions: 2048x1536 gives max(2, 1.5) = 2 and becomes 1024x768, while 800x600
            // gives about 0.78 and is returned as is.
            float ratio = Math.max(width / 1024f, height / 1024f);
            if (ratio > 1f) {
                // The scaling filter flag is false; a null image throws at getWidth, is logged,
                // and null is returned.
                image = Bitmap.createScaledBitmap(image, (int) (width / ratio), (int) (height / ratio), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
        return image;
    }

    //ADS
    public void initAds() {

        try {
            //load AdMob
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // The banner loads right away; the interstitial below only gets its unit id and
            // listener here.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            //interstitial ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new PhotoSwapAdReloadListener(this));

        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Back button clicked
     */
    public void backBtnClicked(View v) {
        showQuitDialog();
    }

    /**
     * Show quit dialog
     */
    public final void showQuitDialog() {
        // A null negative listener makes Cancel just close the dialog; OK hands the activity to
        // FinishOnClickListener.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.quit)
                .setMessage(R.string.quit_message)
                .setPositiveButton(R.string.ok, new FinishOnClickListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Choose photo for face swapping replace
     */
    public void chooseReplacePhoto(View v) {
        // GALLERY_REPLACE makes onActivityResult place the picked image in replaceBitmap instead
        // of the target.
        pickMode = MediaConfig.CaptureMode.GALLERY_REPLACE;
        ImageFileUtils.pickImage(PhotoSwapActivity.this);
    }

    /**
     * OK btn clicked
     */
    public void okBtnClicked(View v) {
        // The result arrives asynchronously through the listener, not as a return value.
        glSurfaceView.getResultBitmap(new PublishBitmapListener(this));
    }

    /**
     * Image picker listener
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers leave both bitmaps as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        try {
            // Request code 1 is the gallery and 2 the camera, matching the picker calls.
            switch (requestCode) {
                case 1: //select photo from library
                {
                    //get choosen image
                    try {
                        //get bitmap from image file
                        Bitmap bitmap = null;
                        InputStream is = null;
                        try {
                            Uri selectedImage = data.getData();
                            is = getContentResolver().openInputStream(selectedImage);
                            // If opening the stream throws FileNotFoundException, bitmap stays
                            // null and that null is still stored below.
                            bitmap = BitmapFactory.decodeStream(is);
                            //scale
                            bitmap = downscaleBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The stream is closed here whether decoding finished or the open failed
                        // with FileNotFoundException.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        //replace or transform image
                        if (!pickMode.equals(MediaConfig.CaptureMode.GALLERY)) {
                            // Any mode other than GALLERY, including GALLERY_REPLACE, fills the
                            // replace slot and its preview.
                            replaceBitmap = bitmap;
                            replaceImageView.setImageBitmap(replaceBitmap);
                        } else {
                            targetBitmap = bitmap;
                            glSurfaceView.setImageBitmap(targetBitmap);
                        }
                    } catch (Exception e) {
                        Log.e("PhotoActivity", Log.getStackTraceString(e));
                    }
                }
                break;
                case 2: //take photo from camera
                {
                    //get bitmap from image file
                    try {
                        // The camera writes to a fixed temporary path, so this result always
                        // becomes the target image.
                        targetBitmap = BitmapFactory.decodeFile(MediaConfig.cameraTmpPath);
                        // The decoded bitmap is turned upright by its file's EXIF orientation, and
                        // the result replaces it.
                        targetBitmap = ImageFileUtils.correctOrientation(MediaConfig.cameraTmpPath, targetBitmap);
                        //scale
                        targetBitmap = downscaleBitmap(targetBitmap);
                        // Orientation is corrected before scaling so the 1024px limit applies to
                        // the upright dimensions.
                        glSurfaceView.setImageBitmap(targetBitmap);
                    } catch (Exception e) {
                        Log.e("PhotoActivity", Log.getStackTraceString(e));
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            // Returning true consumes the back key so the default handling does not run and the
            // dialog decides whether to finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // release() is called before the surface's own onPause.
        glSurfaceView.release();
        glSurfaceView.onPause();
    }

    @Override
    public void onResume() {
        Log.i("PhotoActivity", "onResume...");
        super.onResume();
        // Resumes the surface after super.onResume, pairing with the release and pause done in
        // onPause.
        glSurfaceView.onResume();
    }


}
