/*
 * Drives the face-swap screen. It obtains a target image, camera shot or video plus a replacement
 * face image, and shows them in GL and image views. pickMedia starts a chooser according to
 * CaptureState.currentMode, and onActivityResult stores the result in targetBitmap or
 * replaceBitmap depending on mediaSource. testFaceAge lays both bitmaps side by side in one
 * bitmap, displays it and passes it to detectFaces, which routes success and failure to separate
 * callbacks. Public fields and the static accessors at the end expose this state to listener
 * classes built with the activity.
 */
package com.callanix.ai.solvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;
import app.solvorix.listeners.ActivityVisibilityTask;
import app.solvorix.listeners.SolvoRixFaceFailureListener;
import app.solvorix.listeners.SolvoRixAdReloadListener;
import app.solvorix.listeners.SolvoRixPublishCallback;
import app.solvorix.listeners.SolvoRixShotListener;
import app.solvorix.listeners.SolvoRixSurfaceListener;
import app.solvorix.listeners.ExitDialogClickListener;
import app.solvorix.listeners.FaceLandmarkResultCallback;
import app.solvorix.listeners.VideoLoopListener;
import app.solvorix.listeners.VideoPreparedListener;
import app.util.ImageFileUtils;
import org.opencv.core.Rect;
import org.opencv.core.CvType;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.wysaid.view.ImageGLSurfaceView;
import org.wysaid.view.VideoPlayerGLSurfaceView;

public class SolvoRixActivity extends Activity {

	private static final String TAG = "SolvoRixActivity";

	/**
	 * Largest allowed side in pixels for downscaleBitmap; because it is static, a change affects
	 * every instance.
	 */
	public static float scaleLimit = 400;

    /**
     * Region of the target image inside the composite built by testFaceAge, returned by
     * getCropRect; it is null until testFaceAge runs.
     */
    public Rect roi;

	public VideoPlayerGLSurfaceView videoView;

	public ImageView replaceImageView;

	public ImageGLSurfaceView imageGLSurfaceView;

	public VideoPlayerGLSurfaceView.PlayCompletionCallback videoListener = new VideoLoopListener(this);

	public InterstitialAd interstitialAd;

	static {
		ImageFileUtils.init();
	}

	//ads interactive
	public void loadAdRequest(){
		try{
			//load the interstitial ad
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}catch (Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap=null;
		switch (requestCode){
			// Code 1 delivers a content Uri for an image, code 2 signals a camera photo written to
			// MediaConfig.cameraTmpPath, and code 3 a video chosen by pickMedia.
			case 1:
				try {
					InputStream stream = null;
					try {
						stream = getContentResolver().openInputStream(data.getData());
						bitmap = BitmapFactory.decodeStream(stream);
						bitmap = downscaleBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}finally {
						if(stream!=null){
							try {
								stream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// Only GALLERY mode fills the target; any other mode, including the
					// GALLERY_REPLACE set by chooseReplacePhoto, fills the replacement slot. If
					// decoding returned null, downscaleBitmap returns it unchanged and the view is
					// given null.
					if (!mediaSource.equals(MediaConfig.CaptureMode.GALLERY)) {
						replaceBitmap = bitmap;
						replaceImageView.setImageBitmap(replaceBitmap);
					}else{
						targetBitmap = bitmap;
						imageGLSurfaceView.setImageBitmap(targetBitmap);
					}
				}catch(Exception e){
					Log.e(TAG,Log.getStackTraceString(e));
				}
				return;
			case 2:
				try {
					targetBitmap = BitmapFactory.decodeFile(MediaConfig.cameraTmpPath);
					// Orientation is read from the same file the bitmap was decoded from, and only
					// the corrected bitmap is then capped to scaleLimit.
					targetBitmap = ImageFileUtils.correctOrientation(MediaConfig.cameraTmpPath, targetBitmap);
					targetBitmap = downscaleBitmap(targetBitmap);
					imageGLSurfaceView.setImageBitmap(targetBitmap);
				}catch(Exception e){
					Log.e(TAG,Log.getStackTraceString(e));
				}
				return;
			case 3:
				try{
					setLoading(true);
					//get real path
					Uri selectedVideoPath=data.getData();
					Cursor cursor=getContentResolver().query(selectedVideoPath, null,null,null,null);
					String path=null;
					// Without a cursor, the Uri's own path is used. The resolved path is only
					// logged, because the player below is given the Uri itself, along with the
					// prepared listener and videoListener.
					if(cursor==null){
						path=selectedVideoPath.getPath();
					}else{
						cursor.moveToFirst();
						int columnIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						try {
							path=cursor.getString(columnIndex);
						}catch(Exception e){
							path=null;
						}
						cursor.close();
					}
					//uri, prepared and completion callbacks
					videoView.setVideoUri(selectedVideoPath, new VideoPreparedListener(this), videoListener);
					Log.e("SolvoRixActivity","video path : "+path);
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG,Log.getStackTraceString(e));
				}
				return;
		}
	}

	public void backBtnClicked(View source){
		showExitDialog();
	}

    /**
     * Scales so the longer side fits scaleLimit while keeping the aspect ratio: 1200x800 gives
     * ratios 3 and 2, so ratio 3 yields 400x266 after truncation, while 300x200 gives 0.75 and the
     * same bitmap comes back. Scaling uses no filtering, and any exception, including one from a
     * null src, is logged and src is returned.
     */
    public final Bitmap downscaleBitmap(Bitmap src){
        try{
            int width= src.getWidth();
            int height=src.getHeight();
            float wRatio=width/scaleLimit;
            float hRatio=height/scaleLimit;
            float ratio=Math.max(wRatio,hRatio);
            if(ratio>1){
                width=(int)(width/ratio);
                height=(int)(height/ratio);
                src=Bitmap.createScaledBitmap(src,width,height,false);
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG,Log.getStackTraceString(e));
        }
        return src;
    }

	public final void detectFaces(Bitmap targetBitmap){
		try {
			// The image is kept in inputImage and detection runs asynchronously: the success
			// callback gets the same bitmap, and failures are delivered on the main thread. A null
			// faceDetector throws here and is only logged.
			inputImage = new FirebaseVisionImage(targetBitmap);
			Task<List<FirebaseVisionFace>> result =
					faceDetector.detectInImage(inputImage);
			result.addOnSuccessListener(new FaceLandmarkResultCallback(this, targetBitmap));
			SolvoRixFaceFailureListener failureListener = new SolvoRixFaceFailureListener(this);
			result.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);

		}catch(Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	public FirebaseVisionFaceDetector faceDetector = null;
	public FirebaseVisionImage inputImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_fake_activity);

		initAds();

		// pickMedia launches a chooser as soon as the views exist; its result arrives later
		// through onActivityResult, after the detector below has been built.
		try{
			//init view
			replaceImageView = (ImageView) findViewById(R.id.replaceImageView);
			imageGLSurfaceView = (ImageGLSurfaceView) findViewById(R.id.imageView);
			imageGLSurfaceView.setSurfaceCreatedCallback(new SolvoRixSurfaceListener(this));
			imageGLSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
			videoView = (VideoPlayerGLSurfaceView) findViewById(R.id.videoView);
			// Places the video surface above other surface views such as imageGLSurfaceView, but
			// still beneath the window, so ordinary views stay on top.
			videoView.setZOrderOnTop(false);
			videoView.setZOrderMediaOverlay(true);
			//pick media
			pickMedia();
		}catch(Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}

		try {
			//init faceDetector
			FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions(2, 2, 2, 1, false, 0.15F, null);
			faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);
		}catch(Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	/**
	 * Decides which slot the next picked image fills; pickMedia sets it from
	 * CaptureState.currentMode, and chooseReplacePhoto sets it to GALLERY_REPLACE.
	 */
	public MediaConfig.CaptureMode mediaSource;

	public Bitmap targetBitmap;

	public Bitmap replaceBitmap;

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key here shows the exit dialog and keeps the default back handling
		// from running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void showExitDialog(){
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.quit)
				.setMessage(R.string.quit_message)
				.setPositiveButton(R.string.ok, new ExitDialogClickListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		videoView.release();
		videoView.onPause();
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume...");
		super.onResume();
		videoView.onResume();
	}

	public void setLoading(boolean prog){
		try{
			// Posted to the UI thread so that callers on worker or callback threads can toggle the
			// loading state.
			runOnUiThread(new ActivityVisibilityTask(this, prog));
		}catch(Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	public void chooseReplacePhoto(View sourceButton){
		mediaSource = MediaConfig.CaptureMode.GALLERY_REPLACE;
		ImageFileUtils.pickImage(this);
	}

	public void takeShot(View sourceButton){
		videoView.takeShot(new SolvoRixShotListener(this));
	}

	public void okBtnClicked(View sourceButton){
		imageGLSurfaceView.getResultBitmap(new SolvoRixPublishCallback(this));
	}

	public void upBtnClicked(View sourceButton){
		pickMedia();
	}

	public void testFaceAge(View sourceButton){
		try {
			//warning
			if (targetBitmap == null) {
				Toast.makeText(this, "Please choose the target image !!!", Toast.LENGTH_LONG).show();
				return;
			}
			if (replaceBitmap == null) {
				Toast.makeText(this, "Please choose the face replace image !!!", Toast.LENGTH_LONG).show();
				return;
			}
			File landmarkFile = new File(MediaConfig.swapDir, "shape_predictor_68_face_landmarks.dat");

			Mat targetMat = new Mat();
			Mat replaceMat = new Mat();
			// Both inputs are capped again, so the composite is at most 2*400+1 pixels wide and
			// 400 high.
			targetBitmap = downscaleBitmap(targetBitmap);
			replaceBitmap = downscaleBitmap(replaceBitmap);
			Bitmap target=targetBitmap, rep=replaceBitmap ;
			Utils.bitmapToMat(target, targetMat);
			Utils.bitmapToMat(rep, replaceMat);

			// canvas holding both images side by side, one column wider
			int dw = 1, sw = targetMat.cols() + replaceMat.cols() + dw;
			// Worked example: a 400x300 target and a 200x266 replacement give a 601x300 canvas of
			// four-channel zeros, with the target at x 0 and the replacement starting at x 400.
			int sh = Math.max(targetMat.rows(), replaceMat.rows());
			Mat oldMat = Mat.zeros(sh, sw, CvType.CV_8UC4);

			roi=new Rect(0, 0, targetMat.cols(), targetMat.rows());
			Mat t1 = oldMat.submat(roi);
            // Each image is passed as its own copy mask. The replacement sits right next to the
            // target, so the extra column stays zero at the far right edge.
            targetMat.copyTo(t1,targetMat);
            t1 = oldMat.submat(new Rect(targetMat.cols(), 0, replaceMat.cols(), replaceMat.rows()));
            replaceMat.copyTo(t1,replaceMat);

			Bitmap resultBmp = Bitmap.createBitmap(oldMat.cols(), oldMat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(oldMat, resultBmp);

			imageGLSurfaceView.setImageBitmap(resultBmp);

			// Detection runs on the composite, so face coordinates are relative to it, and roi
			// tells which part belongs to the target.
			detectFaces(resultBmp);
		}catch(Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	//pick media source
	public final void pickMedia(){
		mediaSource = CaptureState.currentMode;
		// Video mode picks a file with request code 3, and every other mode goes through
		// ImageFileUtils.pickImage.
		if(mediaSource.equals(MediaConfig.CaptureMode.VIDEO)){
			// On API 24 and later, the hidden StrictMode method is looked up by reflection and
			// invoked on null as a static call; if that fails, the exception is printed and
			// picking continues.
			if (Build.VERSION.SDK_INT >= 24) {
				try {
					Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
					m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("video/*");
			startActivityForResult(intent,3);
		}else{
			ImageFileUtils.pickImage(this);
		}
	}

	public void initAds(){
		try{
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			//init
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Unlike MainActivity, this activity loads the interstitial right away, once its
			// listener is set.
			interstitialAd.setAdListener(new SolvoRixAdReloadListener(this));
			//load manual ad request
			loadAdRequest();
		}catch (Exception e){
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	/**
	 * These static accessors let code holding an activity reference read or replace its state;
	 * setTargetBitmap returns the bitmap it stored.
	 */
	public static ImageGLSurfaceView getImageGLSurfaceView(SolvoRixActivity activity) {
		return activity.imageGLSurfaceView;
	}

	public static Bitmap getTargetBitmap(SolvoRixActivity activity) {
		return activity.targetBitmap;
	}

	public static Bitmap setTargetBitmap(SolvoRixActivity activity, Bitmap bitmap) {
		return activity.targetBitmap = bitmap;
	}

	public static Rect getCropRect(SolvoRixActivity activity) {
		return activity.roi;
	}

	public static InterstitialAd getInterstitialAd(SolvoRixActivity activity) {
		return activity.interstitialAd;
	}

}
