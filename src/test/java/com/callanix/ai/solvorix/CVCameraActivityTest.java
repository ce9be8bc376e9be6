/*
 * Robolectric tests of CVCameraActivity against the shadow camera, with cameras registered by
 * addCameras and a 640x480 surface emitted by start. One test feeds an NV21 preview frame made
 * from a photo and checks that the returned frame gains white pixels over the plain mirrored
 * frame. Others check that preferences choose the camera, frame width and exposure, that pause and
 * resume close and reopen the camera, and that with no camera a dialog's button finishes the
 * activity.
 */
package com.callanix.ai.solvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.ui.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

/** The live camera screen on Robolectric's camera: cameras 0 (back) and 1 (front). */
@RunWith(RobolectricTestRunner.class)
public class CVCameraActivityTest {

	/**
	 * Id 0 faces back and id 1 faces front; the default preferences open id 1.
	 */
	private static void addCameras() {
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	/** Starts the screen and lets its surface appear, as the window does on a device. */
	private static ActivityController<CVCameraActivity> start() {
		ActivityController<CVCameraActivity> controller = Robolectric.buildActivity(CVCameraActivity.class).setup();
		// The frame sizes used by the tests rely on this 640x480 surface.
		shadowOf(controller.get().cameraView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 480);
		return controller;
	}

	/** The photo fitted into 640x480 as an NV21 preview frame. */
	private static byte[] photoFrame() {
		Mat photo = Imgcodecs.imread("photos/package/examples/media/audrey.jpg");
		Imgproc.resize(photo, photo, new Size(360, 480));
		Core.copyMakeBorder(photo, photo, 0, 0, 140, 140, Core.BORDER_CONSTANT);
		Mat i420 = new Mat();
		Imgproc.cvtColor(photo, i420, Imgproc.COLOR_BGR2YUV_I420);
		byte[] yuv = new byte[640 * 480 * 3 / 2];
		i420.get(0, 0, yuv);
		byte[] nv21 = yuv.clone();
		int y = 640 * 480, q = y / 4;
		for (int i = 0; i < q; i++) {
			nv21[y + 2 * i] = yuv[y + q + i];
			nv21[y + 2 * i + 1] = yuv[y + i];
		}
		return nv21;
	}

	/**
	 * inRange with equal bounds counts only pixels exactly (255, 255, 255, 255) in all four
	 * channels.
	 */
	private static int whitePixels(Mat rgba) {
		Mat mask = new Mat();
		Scalar white = new Scalar(255, 255, 255, 255);
		Core.inRange(rgba, white, white, mask);
		return Core.countNonZero(mask);
	}

	@Test
	public void previewFrameWithFaceGetsBox() {
		addCameras();
		CVCameraActivity activity = start().get();
		Mat[] returned = new Mat[1];
		activity.cameraView.setCvCameraViewListener(new CameraView.CameraViewListener() {
			public void onCameraViewStarted(int width, int height) {
			}

			public void onCameraViewStopped() {
			}

			public Mat onCameraFrame(CameraView.CameraViewFrame frame) {
				// Forwards each frame to the activity and keeps its result for the assertions.
				returned[0] = activity.onCameraFrame(frame);
				return returned[0];
			}
		});
		byte[] nv21 = photoFrame();
		shadowOf(activity.cameraView.camera).invokePreviewCallback(nv21);
		// Runs the main looper so the frame posted by the preview callback is processed.
		shadowOf(Looper.getMainLooper()).idle();

		// The frame as the camera gave it, mirrored like the front camera's.
		Mat plain = new Mat(720, 640, CvType.CV_8UC1);
		// NV21 is 480 * 3 / 2 = 720 rows of 640 bytes, the single-channel layout that
		// COLOR_YUV2RGBA_NV21 expects; flip code 1 mirrors horizontally.
		plain.put(0, 0, nv21);
		Imgproc.cvtColor(plain, plain, Imgproc.COLOR_YUV2RGBA_NV21, 4);
		Core.flip(plain, plain, 1);
		assertEquals(new Size(640, 480), returned[0].size());
		// The activity must add more than 400 pure white pixels to the mirrored frame.
		assertTrue(whitePixels(returned[0]) > whitePixels(plain) + 400);
	}

	@Test
	public void preferencesChooseCameraAndSize() {
		addCameras();
		CVCameraActivity front = start().get();
		// With default preferences the front camera, id 1, opens at the surface's full 640 width.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(640, front.cameraView.frameWidth);
		// exposure 20 of 0..100 over Robolectric's range -6..6
		assertEquals(-4, front.cameraView.camera.getParameters().getExposureCompensation());

		// commit() writes synchronously, so the next activity reads the new values during setup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("key_front_camera", false).putString("key_maximum_camera_view_width", "320")
				.putString("key_maximum_camera_view_height", "240").commit();
		CVCameraActivity back = start().get();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(320, back.cameraView.frameWidth);

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("key_maximum_camera_view_width", "wide").commit();
		// A width that is not a number makes setup throw.
		assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(CVCameraActivity.class).setup());
	}

	@Test
	public void pausingClosesTheCameraAndResumingOpensItAgain() {
		addCameras();
		ActivityController<CVCameraActivity> controller = start();
		CVCameraActivity activity = controller.get();
		controller.pause();
		// Pausing leaves the view's camera field null; resuming fills it again.
		assertNull(activity.cameraView.camera);
		controller.resume();
		assertNotNull(activity.cameraView.camera);
	}

	@Test
	public void noCameraShowsDialogThatFinishes() {
		// With no camera registered, setup shows a dialog, and clicking its neutral button must
		// finish the activity once the looper runs.
		ShadowCamera.clearCameraInfo();
		CVCameraActivity activity = start().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
