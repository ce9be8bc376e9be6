package com.callanix.ai.solvorix;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import app.ui.CvCameraFrame;

import java.util.List;

/**
 * The camera view of CVCameraActivity, with the camera settings the screen changes. Both setters
 * are called once the camera is open.
 */
public class CustomCameraView extends CvCameraFrame {

	public CustomCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableNightPortrait() {
		Camera.Parameters params = camera.getParameters();
		List<String> sceneModes = params.getSupportedSceneModes();
		// No change when the camera lists no scene modes or lacks night portrait.
		if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT)) {
			params.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT);
			camera.setParameters(params);
		}
	}

	/**
	 * Sets the exposure compensation: 0 to 100 spans the camera's range from its minimum to its
	 * maximum.
	 */
	public void setExposure(int value) {
		Camera.Parameters params = camera.getParameters();
		int min = params.getMinExposureCompensation();
		int max = params.getMaxExposureCompensation();
		// Integer arithmetic with no clamping: min -12, max 12 and value 33 give -12 + 792 / 100 =
		// -5; value 50 gives 0.
		params.setExposureCompensation(min + (max - min) * value / 100);
		camera.setParameters(params);
	}
}
