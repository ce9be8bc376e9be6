package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * CameraView on android.hardware.Camera: NV21 preview frames, delivered on the thread that opened
 * the camera, become RGBA frames for the listener.
 */
public class CvCameraFrame extends CameraView implements Camera.PreviewCallback {
	/**
	 * Non-null only between a successful connectCamera and disconnectCamera.
	 */
	public Camera camera;
	public Frame frame;
	/** The preview goes to this texture; the frames are drawn on the view by CameraView. */
	public SurfaceTexture texture;

	/**
	 * One preview frame: the NV21 bytes and the RGBA Mat made from them.
	 */
	public static class Frame implements CameraView.CameraViewFrame {
		public final Mat yuv;
		public final Mat rgba;

		public Frame(int width, int height) {
			// NV21 is a full Y plane plus interleaved VU at half height: a 640x480 preview needs
			// 720 rows of 640 bytes.
			yuv = new Mat(height + height / 2, width, CvType.CV_8UC1);
			// Left empty; cvtColor sizes it on the first put.
			rgba = new Mat();
		}

		public void put(byte[] data) {
			// data is expected to match the preview size set in connectCamera.
			yuv.put(0, 0, data);
			// 4 is the number of output channels, RGBA.
			Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
		}

		public Mat getMat() {
			return rgba;
		}

		/**
		 * Frees the native memory of both Mats; the frame must not be used afterwards.
		 */
		public void release() {
			yuv.release();
			rgba.release();
		}
	}

	public CvCameraFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The id of the camera cameraIndex asks for, or -1 when there is none.
	 */
	private int findCameraId() {
		int count = Camera.getNumberOfCameras();
		if (cameraIndex == CAMERA_ID_ANY) {
			// ANY takes camera 0 when at least one camera exists.
			return count > 0 ? 0 : -1;
		}
		if (cameraIndex != CAMERA_ID_FRONT && cameraIndex != CAMERA_ID_BACK) {
			// Checked only against the count: a negative index other than ANY is returned as is,
			// and connectCamera treats it as no camera.
			return cameraIndex < count ? cameraIndex : -1;
		}
		int facing = cameraIndex == CAMERA_ID_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// The first camera with the wanted facing wins.
		for (int id = 0; id < count; id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return id;
			}
		}
		return -1;
	}

	@Override
	protected boolean connectCamera(int width, int height) {
		int id = findCameraId();
		if (id < 0) {
			return false;
		}
		try {
			// Camera.open throws a RuntimeException when the camera is in use or unavailable.
			camera = Camera.open(id);
		} catch (RuntimeException e) {
			Log.e("CvCameraFrame", "Camera " + id + " failed to open", e);
			return false;
		}
		Camera.Parameters params = camera.getParameters();
		// The largest preview size within the maximum; the camera's own size when none fits.
		Camera.Size best = null;
		// The largest area within the limits wins: with a limit of 800x600, the sizes 1280x720,
		// 800x600 and 640x480 give 800x600.
		for (Camera.Size size : params.getSupportedPreviewSizes()) {
			if ((width <= 0 || size.width <= width) && (height <= 0 || size.height <= height)
					&& (best == null || size.width * size.height > best.width * best.height)) {
				best = size;
			}
		}
		if (best == null) {
			best = params.getPreviewSize();
		}
		// NV21 matches the layout Frame and COLOR_YUV2RGBA_NV21 expect.
		params.setPreviewFormat(ImageFormat.NV21);
		params.setPreviewSize(best.width, best.height);
		camera.setParameters(params);
		// The frame size, Frame and cacheBitmap must all match the preview size, since every frame
		// is converted and copied at that size.
		frameWidth = best.width;
		frameHeight = best.height;
		frame = new Frame(frameWidth, frameHeight);
		cacheBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
		texture = new SurfaceTexture(10);
		try {
			camera.setPreviewTexture(texture);
		} catch (IOException e) {
			// Only logged; connectCamera still reports success.
			Log.e("CvCameraFrame", "Preview texture failed", e);
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
		return true;
	}

	@Override
	protected void disconnectCamera() {
		if (camera != null) {
			// The preview stops and the callback is cleared before release, so no frame arrives
			// after the Frame is freed below.
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
		if (frame != null) {
			frame.release();
			frame = null;
		}
		if (texture != null) {
			texture.release();
			texture = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		frame.put(data);
		deliverAndDrawFrame(frame);
	}
}
