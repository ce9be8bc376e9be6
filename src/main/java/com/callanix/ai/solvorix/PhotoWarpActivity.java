/*
 * Loads a photo from the gallery or camera, shows it in a GL surface view, and lets the user
 * reshape it through a native deform filter, either by touch or through twelve face-based presets.
 * After a photo arrives, onActivityResult downsizes gallery images, calls detectFaces on a small
 * copy, and displays the full bitmap. The detection listeners, touch listener, seek-bar listener
 * and preset runnables are all built with this activity and work on its public fields, mainly
 * deformFilter, hasFace, scale, mode, radius and intensity. Every preset requires hasFace and runs
 * the same render, undo-baseline, deform and undo-init sequence on the GL view.
 */
package com.callanix.ai.solvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Toast;

import app.util.ImageFileUtils;
import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;
import app.solvorix.listeners.UndoInitRunnable;
import app.solvorix.listeners.RenderRequestRunnable;
import app.solvorix.listeners.MeshPointsApplyRunnable;
import app.solvorix.listeners.UndoInitRunnable2;
import app.solvorix.listeners.UndoRequestRunnable;
import app.solvorix.listeners.UndoRunnable;
import app.solvorix.listeners.MeshPointsDrawRunnable;
import app.solvorix.listeners.UndoInitRunnable3;
import app.solvorix.listeners.RedoRunnable;
import app.solvorix.listeners.MeshToggleRunnable;
import app.solvorix.listeners.RenderRequestRunnable2;
import app.solvorix.listeners.FacesDetectedListener;
import app.solvorix.listeners.MeshPointsDrawRunnable2;
import app.solvorix.listeners.UndoInitRunnable4;
import app.solvorix.listeners.IntensitySeekListener;
import app.solvorix.listeners.RenderRequestRunnable3;
import app.solvorix.listeners.WarpFaceTask;
import app.solvorix.listeners.WarpTouchListener;
import app.solvorix.listeners.UndoInitTask;
import app.solvorix.listeners.FinishActivityListener;
import app.solvorix.listeners.PublishBitmapCallback;
import app.solvorix.listeners.RestoreDeformTask;
import app.solvorix.listeners.RenderWhenReadyTask;
import app.solvorix.listeners.ImageReadyCallback;
import app.solvorix.listeners.WarpFaceLargeTask;
import app.solvorix.warp.listeners.Filter4UndoInitTask;
import app.solvorix.warp.listeners.Filter5RenderTask;
import app.solvorix.listeners.WarpFaceDoubleTask;
import app.solvorix.warp.listeners.Filter5UndoInitTask;
import app.solvorix.warp.listeners.Filter6RenderTask;
import app.solvorix.listeners.WarpFaceQuadTask;
import app.solvorix.warp.listeners.Filter6UndoInitTask;
import app.solvorix.warp.listeners.Filter7RenderTask;
import app.solvorix.listeners.PhotoWarpDualDeformTask;
import app.solvorix.listeners.PhotoWarpAdReloadListener;
import app.solvorix.listeners.PhotoWarpUndoResetTask;
import app.solvorix.listeners.PhotoWarpRenderRetryTask;
import app.solvorix.listeners.PhotoWarpSingleDeformTask;
import app.solvorix.listeners.PhotoWarpUndoClearTask;
import app.solvorix.listeners.PhotoWarpRenderPollTask;
import app.solvorix.listeners.PhotoWarpOffsetDeformTask;
import app.solvorix.listeners.PhotoWarpUndoInitTask;
import app.solvorix.listeners.PhotoWarpRenderWaitTask;
import app.solvorix.listeners.PhotoWarpNegOffsetDeformTask;
import app.solvorix.listeners.PhotoWarpUndoStartTask;
import app.solvorix.listeners.PhotoWarpFaceFailureListener;
import app.solvorix.listeners.PhotoWarpRenderCheckTask;
import app.solvorix.warp.listeners.Filter11DeformTask;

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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

public class PhotoWarpActivity extends Activity {
    /**
     * Forward is the starting mode and the one showNoFaceMessage falls back to;
     * restoreModeBtnClicked is what switches to Restore.
     */
    public enum WarpMode {
        Restore,
        Forward,
        Bloat,
        Wrinkle
    }

    /**
     * The working image; gallery picks are capped at 2048px per side, while camera output is kept
     * at its decoded size.
     */
    public Bitmap mainBitmap;
    public ImageGLSurfaceView glView;
    /**
     * The native filter that presets and undo/redo act on; it is null until setDeformFilter is
     * called, and onPause drops it again.
     */
    public CGEDeformFilterWrapper deformFilter;
    public SeekBar seekBar;
    public InterstitialAd interstitialAd;
    /**
     * The button handlers keep radius within 10..400 in steps of 10 and intensity within 0.02..0.9
     * in steps of 0.05.
     */
    public float radius = 200.0f, intensity = 0.1f;
    public WarpMode mode = WarpMode.Forward;
    /**
     * Holds the last image handed to the face detector and is replaced on each detectFaces call.
     */
    public FirebaseVisionImage image = null;
    public FirebaseVisionFaceDetector faceDetector = null;
    public List<FirebaseVisionFace> faces = null;
    /**
     * Factor by which the detection copy was shrunk, 1.0 meaning no shrink, kept so face
     * coordinates can be mapped back to the full bitmap.
     */
    public float scale = 1.0f;
    /**
     * Gates every preset: while it is false, each doFilterN shows the no-face message and changes
     * nothing.
     */
    public boolean hasFace = false;
    /**
     * Both listeners are created with the activity at construction time and attached to the views
     * in onCreate.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new IntensitySeekListener(this);
    public View.OnTouchListener touchListener = new WarpTouchListener(this);
    public boolean ready = false;

    /**
     * Starts face detection asynchronously on a reduced copy of curImage; results come back
     * through FacesDetectedListener and PhotoWarpFaceFailureListener rather than as a return
     * value, and scale is left set so that those listeners can map coordinates back.
     */
    public final void detectFaces(Bitmap curImage) {
        try {
            int w = curImage.getWidth();
            int h = curImage.getHeight();
            int sw, sh;
            // detection runs on a copy of at most 400px per side
            scale = Math.max(1.0f, Math.max(w / 400.0f, h / 400.0f));
            // Images already within 400px are used as is and scale stays 1.
            if (scale > 1.0f) {
                // Example: a 1600x1200 image gives scale max(1, max(4, 3)) = 4, so the copy is
                // 400x300.
                sw = (int) (w / scale);
                sh = (int) (h / scale);
                try {
                    Matrix matrix = new Matrix();
                    // Both axis factors equal 1/scale apart from integer rounding, so here
                    // 400/1600 = 300/1200 = 0.25.
                    matrix.postScale((float) sw / w, (float) sh / h);
                    curImage = Bitmap.createBitmap(curImage, 0, 0, w, h, matrix, false);
                } catch (Exception e) {
                    Log.e("ImageManager", Log.getStackTraceString(e));
                    curImage = null;
                }
            }
            // curImage is the reduced copy at this point only when scale exceeded 1; otherwise the
            // caller's bitmap is passed to the detector unchanged.
            image = new FirebaseVisionImage(curImage);
            Task<List<FirebaseVisionFace>> task = faceDetector.detectInImage(image);
            // A success listener added without an executor runs on the main thread under the Tasks
            // API, the same thread the failure listener is given explicitly.
            task.addOnSuccessListener(new FacesDetectedListener(this));
            PhotoWarpFaceFailureListener failureListener = new PhotoWarpFaceFailureListener(this);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        } catch (Exception e) {
            // This catch also covers a null faceDetector left by a failed setup in onCreate, so
            // detection is skipped with only a log entry.
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Handles images returned by the picker or camera: request code 1 reads the returned content
     * URI, code 2 reads the file at MediaConfig.cameraTmpPath, and both end with detection and
     * display of mainBitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current image and detection state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                InputStream stream = null;
                try {
                    // BitmapFactory.decodeStream returns null for undecodable data, and the
                    // resulting exception on getWidth is caught below, leaving mainBitmap as it
                    // was.
                    stream = getContentResolver().openInputStream(data.getData());
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);

                    try {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        // Example: 4096x3072 gives scale 2 and a 2048x1536 bitmap; 1000x800 gives
                        // about 0.49, so the original is kept as is.
                        float scale = Math.max(w / 2048.0f, h / 2048.0f);
                        mainBitmap = scale > 1.0f
                                ? Bitmap.createScaledBitmap(bitmap, (int) (w / scale), (int) (h / scale), false)
                                : bitmap;

                        glView.setImageBitmap(mainBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("PhotoActivity", Log.getStackTraceString(e));
                    }
                } catch (FileNotFoundException e) {
                    // If the URI can't be opened, mainBitmap keeps its previous value and
                    // detection below still runs on it.
                    e.printStackTrace();
                } finally {
                    // The stream is closed in every outcome, including a failed decode.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                // Camera images are decoded at full size, without the 2048px cap applied to
                // gallery picks.
                mainBitmap = BitmapFactory.decodeFile(MediaConfig.cameraTmpPath);
                // Camera output is turned upright by its file's EXIF orientation, and the returned
                // bitmap is used from here on.
                mainBitmap = ImageFileUtils.correctOrientation(MediaConfig.cameraTmpPath, mainBitmap);
                break;
            default:
                // Unknown request codes return before detection, so only codes 1 and 2 reach
                // detectFaces.
                return;
        }
        // Detection only reads mainBitmap to make its own reduced copy, so the full-size image is
        // what is displayed.
        detectFaces(mainBitmap);
        glView.setImageBitmap(mainBitmap);
    }

    /**
     * Builds the UI, immediately starts image acquisition, and creates the face detector; each
     * part sits in its own try, so a failure in one is logged and the next still runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_activity);
        // This must follow setContentView, because setupAds looks up the ad view in the layout.
        setupAds();
        try {
            // Opening the activity launches the camera or picker at once; the chosen image comes
            // back through onActivityResult.
            checkCameraPermission();
            glView = (ImageGLSurfaceView) findViewById(R.id.mainImageView);
            // ImageReadyCallback is given the activity and runs when the GL surface is created.
            glView.setSurfaceCreatedCallback(new ImageReadyCallback(this));
            glView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
            seekBar = (SeekBar) findViewById(R.id.seekbar);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            glView.setOnTouchListener(touchListener);
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
        try {
            // The options are passed positionally; if building them or the detector throws,
            // faceDetector stays null.
            FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions(
                    2,
                    2,
                    2,
                    1,
                    false,
                    0.15f,
                    null);
            faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Releases the GL view's resources, and with deformFilter set to null, a later use of the
     * filter needs setDeformFilter to be called again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (deformFilter != null) {
            // detach the native filter handle without deleting it
            if (deformFilter.mNativeAddress != 0L) {
                deformFilter.mNativeAddress = 0L;
            }
            deformFilter = null;
        }
        // Calls glView.release() before the view's own onPause, while the GL context is still
        // active.
        glView.release();
        glView.onPause();
    }

    public void upBtnClicked(View v) {
        // Lets the user fetch a new image using the same camera-or-gallery choice as onCreate.
        checkCameraPermission();
    }

    /**
     * Chooses between camera capture and gallery pick from CaptureState.currentMode alone; no
     * permission check appears in this method.
     */
    public final void checkCameraPermission() {
        if(CaptureState.currentMode.equals(MediaConfig.CaptureMode.CAMERA)) {
            ImageFileUtils.captureImage(this);
        } else {
            ImageFileUtils.pickImage(this);
        }
    }

    /**
     * Falls back to Forward mode so the user can keep warping by hand when no face was found.
     */
    public final void showNoFaceMessage() {
        mode = WarpMode.Forward;
        Toast.makeText(PhotoWarpActivity.this, "No face detected ! Please do manually warp.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes each menu button to its preset by view id; any other id does nothing.
     */
    public void doFilter(View v) {
        switch(v.getId()) {
            case R.id.menu_filter1: doFilter1(v);
                break;
            case R.id.menu_filter2: doFilter2(v);
                break;
            case R.id.menu_filter3: doFilter3(v);
                break;
            case R.id.menu_filter4: doFilter4(v);
                break;
            case R.id.menu_filter5: doFilter5(v);
                break;
            case R.id.menu_filter6: doFilter6(v);
                break;
            case R.id.menu_filter7: doFilter7(v);
                break;
            case R.id.menu_filter8: doFilter8(v);
                break;
            case R.id.menu_filter9: doFilter9(v);
                break;
            case R.id.menu_filter10: doFilter10(v);
                break;
            case R.id.menu_filter11: doFilter11(v);
                break;
            case R.id.menu_filter12: doFilter12(v);
                break;
        }
    }

    /**
     * Applies face preset 1 in four ordered steps: a render runnable through flush, an undo
     * baseline when canUndo is false, the deform runnable through flush, and a final runnable
     * queued with queueEvent.
     */
    public void doFilter1(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new UndoRequestRunnable(this));
        // Saves the undo baseline when none is saved yet, before the deform step.
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        // The baseline push sits between the two flushes, so the saved step comes before this
        // preset's deformation.
        glView.flush(true, new MeshPointsDrawRunnable(this));
        // This is queued after both flushes, so it comes after the deform step in the sequence.
        glView.queueEvent(new UndoInitRunnable3(this));
    }

    /**
     * Same sequence as doFilter1; only the three runnables differ.
     */
    public void doFilter2(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new RenderRequestRunnable2(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new MeshPointsDrawRunnable2(this));
        glView.queueEvent(new UndoInitRunnable4(this));
    }

    /**
     * Same sequence as doFilter1, with this preset's own render, deform and undo-init tasks.
     */
    public void doFilter3(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new RenderRequestRunnable3(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new WarpFaceTask(this));
        glView.queueEvent(new UndoInitTask(this));
    }

    public void doFilter4(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new RenderWhenReadyTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new WarpFaceLargeTask(this));
        glView.queueEvent(new Filter4UndoInitTask(this));
    }

    public void doFilter5(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new Filter5RenderTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new WarpFaceDoubleTask(this));
        glView.queueEvent(new Filter5UndoInitTask(this));
    }

    public void doFilter6(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new Filter6RenderTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new WarpFaceQuadTask(this));
        glView.queueEvent(new Filter6UndoInitTask(this));
    }

    /**
     * Same sequence as doFilter1, using the dual-deform task.
     */
    public void doFilter7(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new Filter7RenderTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new PhotoWarpDualDeformTask(this));
        glView.queueEvent(new PhotoWarpUndoResetTask(this));
    }

    public void doFilter8(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new PhotoWarpRenderRetryTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new PhotoWarpSingleDeformTask(this));
        glView.queueEvent(new PhotoWarpUndoClearTask(this));
    }

    public void doFilter9(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new PhotoWarpRenderPollTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new PhotoWarpOffsetDeformTask(this));
        glView.queueEvent(new PhotoWarpUndoInitTask(this));
    }

    public void doFilter10(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new PhotoWarpRenderWaitTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new PhotoWarpNegOffsetDeformTask(this));
        glView.queueEvent(new PhotoWarpUndoStartTask(this));
    }

    /**
     * Same sequence as doFilter1, using Filter11DeformTask for the deformation.
     */
    public void doFilter11(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new PhotoWarpRenderCheckTask(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new Filter11DeformTask(this));
        glView.queueEvent(new UndoInitRunnable(this));
    }

    /**
     * Same sequence as doFilter1; this last preset uses the mesh-points apply runnable.
     */
    public void doFilter12(View v) {
        if (!hasFace) {
            showNoFaceMessage();
            return;
        }
        glView.flush(true, new RenderRequestRunnable(this));
        if(!deformFilter.canUndo()) {
            deformFilter.pushDeformStep();
        }
        glView.flush(true, new MeshPointsApplyRunnable(this));
        glView.queueEvent(new UndoInitRunnable2(this));
    }

    /**
     * Loads the banner ad and configures the interstitial with a listener built from this
     * activity; unlike the banner, no load call is made for the interstitial here.
     */
    public void setupAds() {
        try {
            AdView mAdView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Interstitial Ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new PhotoWarpAdReloadListener(this));
        } catch (Exception e) {
            Log.e("PhotoActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * Only the positive button finishes, through FinishActivityListener; the null negative
     * listener just dismisses the dialog.
     */
    public final void showQuitDialog() {
        new AlertDialog.Builder(PhotoWarpActivity.this).setIcon(
                android.R.drawable.ic_dialog_alert).setTitle(R.string.quit).setMessage(R.string.quit_message).setPositiveButton(R.string.ok, new FinishActivityListener(this)).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Stays in Restore until showNoFaceMessage or some other code assigns mode again.
     */
    public void restoreModeBtnClicked(View v) {
        mode = WarpMode.Restore;
        ImageFileUtils.showMessage(PhotoWarpActivity.this, "Restore Mode!");
    }

    public void intensityDecClicked(View v) {
        // The step is a double, and the compound assignment narrows the result back to float, so
        // displayed values can show rounding digits.
        intensity -= 0.05;
        // Example: from the default 0.1, two decrements give about 0.0, which is clamped to 0.02;
        // one increment then gives about 0.07.
        clampIntensity();
        ImageFileUtils.showMessage(PhotoWarpActivity.this, "intensity decreased to " + intensity);
    }

    public void intensityIncClicked(View v) {
        intensity += 0.05;
        clampIntensity();
        ImageFileUtils.showMessage(PhotoWarpActivity.this, "intensity increased to " + intensity);
    }

    public void radiusDecClicked(View v) {
        // Example: from the default 200, nineteen decrements reach 10 and further presses stay at
        // 10.
        radius -= 10;
        clampRadius();
        ImageFileUtils.showMessage(PhotoWarpActivity.this, "Radius - to " + radius);
    }

    public void radiusIncClicked(View v) {
        radius += 10;
        clampRadius();
        ImageFileUtils.showMessage(PhotoWarpActivity.this, "Radius + to " + radius);
    }

    /**
     * Toggling the mesh overlay runs through the GL view's flush, like the other filter actions.
     */
    public void showMeshBtnClicked(View v) {
        glView.flush(true, new MeshToggleRunnable(this));
    }

    /**
     * Undo and redo both run through flush on the GL view, using the steps that pushDeformStep
     * saved.
     */
    public void undoBtnClicked(View v) {
        glView.flush(true, new UndoRunnable(this));
    }

    public void redoBtnClicked(View v) {
        glView.flush(true, new RedoRunnable(this));
    }

    /**
     * Reading back the result is asynchronous; PublishBitmapCallback receives the rendered bitmap.
     */
    public void okBtnClicked(View v) {
        glView.getResultBitmap(new PublishBitmapCallback(this));
    }

    /**
     * Resets the deformation through RestoreDeformTask on the GL view.
     */
    public void restoreBtnClicked(View v) {
        glView.flush(true, new RestoreDeformTask(this));
    }

    public void backBtnClicked(View v) {
        showQuitDialog();
    }

    /**
     * Keeps intensity inside 0.02..0.9, whichever button changed it.
     */
    public void clampIntensity() {
        if (intensity < 0.02f) intensity = 0.02f;
        else if (intensity > 0.9f) intensity = 0.9f;
    }

    /**
     * Keeps radius inside 10..400, so repeated presses stop at either bound.
     */
    public void clampRadius() {
        if (radius < 10.0f) radius = 10.0f;
        else if (radius > 400.0f) radius = 400.0f;
    }

    /**
     * These static accessors take the activity explicitly and serve the listener classes
     * constructed with it.
     */
    public static CGEDeformFilterWrapper getDeformFilter(PhotoWarpActivity activity) {
        return activity.deformFilter;
    }

    public static ImageGLSurfaceView getGlView(PhotoWarpActivity activity) {
        return activity.glView;
    }

    public static Bitmap getMainBitmap(PhotoWarpActivity activity) {
        return activity.mainBitmap;
    }

    public static float getIntensity(PhotoWarpActivity activity) {
        return activity.intensity;
    }

    public static SeekBar getSeekBar(PhotoWarpActivity activity) {
        return activity.seekBar;
    }

    /**
     * Returns the value just assigned, so a caller can use the assignment as an expression.
     */
    public static boolean setHasFace(PhotoWarpActivity activity, boolean hasFace) {
        return activity.hasFace = hasFace;
    }

    public static InterstitialAd getInterstitialAd(PhotoWarpActivity activity) {
        return activity.interstitialAd;
    }

    /**
     * Instance accessors for the same state; setDeformFilter is how a filter is attached after
     * onPause clears it.
     */
    public CGEDeformFilterWrapper getDeformFilter() {
        return deformFilter;
    }

    public void setDeformFilter(CGEDeformFilterWrapper deformFilter) {
        this.deformFilter = deformFilter;
    }

    public ImageGLSurfaceView getGlView() {
        return glView;
    }

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getRadius() {
        return radius;
    }

    public void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Back key presses are consumed here and show the quit dialog; returning true stops the
     * default handling from finishing the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            showQuitDialog();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes the GL view that onPause paused and released.
     */
    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }
}
