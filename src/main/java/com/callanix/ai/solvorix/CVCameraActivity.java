/*
 * Shows a live camera preview and runs face detection on every frame. onCreate reads the camera
 * side, night mode, exposure and maximum preview size from the default shared preferences,
 * configures CustomCameraView and builds the face detector. The view then calls
 * onCameraViewStarted once and onCameraFrame for each frame through the listener registered here.
 * Each frame is mirrored for the front camera, turned into a bitmap and sent to the detector
 * asynchronously, while the same Mat is returned for display at once. onPause and onResume stop
 * and restart the view.
 */
package com.callanix.ai.solvorix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.solvorix.listeners.FaceDetectFailureCallback;
import app.solvorix.listeners.FaceRectDrawCallback;
import app.ui.CameraView;
import app.ui.CvCameraFrame;
import app.util.ImageFileUtils;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class CVCameraActivity extends Activity implements CameraView.CameraViewListener {

	public CustomCameraView cameraView;

	public boolean frontCamera;

	public boolean nightPortrait;

	public int exposureCompensation;

	public FirebaseVisionImage inputImage = null;
	public FirebaseVisionFaceDetector faceDetector = null;



	@Override
	public void onCameraViewStopped() {
	}

	@Override
	public void onCameraViewStarted(int width, int height) {
		if (nightPortrait) {
			cameraView.enableNightPortrait();
		}
		// Exposure is applied only for values 0 to 100 other than 50, so 50 leaves the camera
		// default untouched; the default preference "20" leads to setExposure(20).
		if (exposureCompensation != 50 && exposureCompensation >= 0 && exposureCompensation <= 100) {
			cameraView.setExposure(exposureCompensation);
		}
	}

	@Override
	public Mat onCameraFrame(CameraView.CameraViewFrame inputFrame) {
		Mat mRgba = ((CvCameraFrame.Frame) inputFrame).getMat();
		Mat orMat = new Mat();
		mRgba.copyTo(orMat);
		if (frontCamera) {
			// mirror the front camera frame horizontally
			Core.flip(mRgba, mRgba, 1);
		}
		// The bitmap must match the Mat's size for matToBitmap, and it is built from the already
		// mirrored Mat so detection sees what is displayed.
		Bitmap fBmp = Bitmap.createBitmap(mRgba.cols(), mRgba.rows(), Bitmap.Config.ARGB_8888);
		Utils.matToBitmap(mRgba, fBmp);
		orMat.release();
		try {
			inputImage = new FirebaseVisionImage(fBmp);
			// Detection finishes later, after mRgba has been returned, so the success callback
			// holds the same Mat that was already handed back for display. If detector creation
			// failed, faceDetector is null and this call throws; the catch only logs it, and the
			// frame is still returned.
			Task<List<FirebaseVisionFace>> result = faceDetector.detectInImage(inputImage);
			result.addOnSuccessListener(new FaceRectDrawCallback(this, mRgba));
			FaceDetectFailureCallback failureCallback = new FaceDetectFailureCallback(this);
			result.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);

		} catch (Exception e) {
			Log.e("CameraActivity", Log.getStackTraceString(e));
		}

		return mRgba;
	}

	static {
		// Runs once when the class loads, before any instance is created.
		ImageFileUtils.init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_camera);

		cameraView = (CustomCameraView) findViewById(R.id.DetectionView);

		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(this);
		frontCamera = sharePref.getBoolean("key_front_camera", true);
		nightPortrait = sharePref.getBoolean("key_night_portrait", false);
		String exposurePref = sharePref.getString("key_exposure_compensation", "20");
		// The stored exposure string must parse as a decimal integer.
		exposureCompensation = Integer.valueOf(exposurePref);

		if (frontCamera) {
			// front camera id
			cameraView.setCameraIndex(CameraView.CAMERA_ID_FRONT);
		} else {
			// back camera id
			cameraView.setCameraIndex(CameraView.CAMERA_ID_BACK);
		}

		cameraView.setVisibility(SurfaceView.VISIBLE);

		cameraView.setCvCameraViewListener(this);

		String max_camera_width = sharePref.getString("key_maximum_camera_view_width", "640");
		int mCameraWidth = Integer.parseInt(max_camera_width);

		String max_camera_height = sharePref.getString("key_maximum_camera_view_height", "480");
		int mCameraHeight = Integer.parseInt(max_camera_height);

		cameraView.setMaximumSize(mCameraWidth, mCameraHeight);

		try {
			// These are the same detector options SolvoRixActivity uses.
			FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions(2, 2, 2, 1, false, 0.15F, null);
			faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);

		} catch (Exception e) {
			Log.e("CameraActivity", Log.getStackTraceString(e));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		cameraView.disableView();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraView.enableView();
	}
}
