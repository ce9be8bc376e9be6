package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.view.CameraViewIds;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

/**
 * Camera preview view: the camera runs while the view is enabled and its surface exists; each
 * frame goes to the listener and the Mat it returns is drawn on the surface, scaled to fit.
 */
public abstract class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Special cameraIndex values; any other value is read as a plain camera id.
	 */
	public static final int CAMERA_ID_ANY = -1;
	public static final int CAMERA_ID_FRONT = 98;
	public static final int CAMERA_ID_BACK = 99;
	/** The FPS is computed once every this many frames. */
	public static final int FPS_STEP = 20;

	public interface CameraViewListener {
		void onCameraViewStarted(int width, int height);

		void onCameraViewStopped();

		/**
		 * Returning null skips drawing the frame. A returned Mat must have cacheBitmap's size,
		 * since it is copied into it by matToBitmap.
		 */
		Mat onCameraFrame(CameraViewFrame inputFrame);
	}

	/**
	 * Holds nothing here; subclasses decide what a frame carries.
	 */
	public interface CameraViewFrame {
	}

	public int cameraIndex = CAMERA_ID_ANY;
	public CameraViewListener listener;
	/**
	 * Zero or below means no limit when connectCamera picks a preview size.
	 */
	public int maxWidth = -1;
	public int maxHeight = -1;
	public int frameWidth;
	public int frameHeight;
	public Bitmap cacheBitmap;
	/**
	 * These three and the view's visibility decide whether the camera runs; see checkCurrentState.
	 */
	public boolean enabled;
	public boolean surfaceExists;
	public boolean started;
	/** The FPS meter, null unless show_fps is set. */
	public DrawState fpsState;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, CameraViewIds.CameraBridgeViewBase);
		// The FPS meter exists only when the show_fps attribute is true.
		if (styledAttrs.getBoolean(CameraViewIds.CameraBridgeViewBase_show_fps, false)) {
			fpsState = new DrawState();
			fpsState.offsetX = 20;
			fpsState.offsetY = 30;
		}
		cameraIndex = styledAttrs.getInt(CameraViewIds.CameraBridgeViewBase_camera_id, CAMERA_ID_ANY);
		// Every attribute must be read before this; the array is not used afterwards.
		styledAttrs.recycle();
		// Surface callbacks drive checkCurrentState, so without this the camera never starts.
		getHolder().addCallback(this);
	}

	/**
	 * Opens the camera with a preview size within width by height (no limit when not positive),
	 * sets frameWidth, frameHeight and cacheBitmap, and starts the preview.
	 *
	 * @return false when no camera could be opened
	 */
	protected abstract boolean connectCamera(int width, int height);

	protected abstract void disconnectCamera();

	/**
	 * Read only when the camera connects; an open camera is not switched.
	 */
	public void setCameraIndex(int cameraIndex) {
		this.cameraIndex = cameraIndex;
	}

	/**
	 * Set after the camera has started, the listener gets no onCameraViewStarted for that session.
	 */
	public void setCvCameraViewListener(CameraViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Read only when the camera connects.
	 */
	public void setMaximumSize(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public void enableView() {
		enabled = true;
		checkCurrentState();
	}

	public void disableView() {
		enabled = false;
		checkCurrentState();
	}

	/**
	 * The surface counts as existing only from surfaceChanged, once its size is known.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceExists = true;
		checkCurrentState();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceExists = false;
		checkCurrentState();
	}

	/**
	 * Acts only on a change between running and stopped, so repeated calls in the same state do
	 * nothing.
	 */
	private void checkCurrentState() {
		boolean run = enabled && surfaceExists && getVisibility() == VISIBLE;
		if (run && !started) {
			// Set before connecting, so a failed connect still counts as started: the dialog shows
			// once, and a later stop calls disconnectCamera, which must cope with a camera that
			// never opened.
			started = true;
			if (!connectCamera(maxWidth, maxHeight)) {
				AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
				dialog.setCancelable(false);
				dialog.setMessage("The camera could not be opened. The screen will be closed.");
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(android.R.string.ok), new FinishOnClickListener(this));
				dialog.show();
			} else if (listener != null) {
				// Reports the frame size connectCamera chose, which need not match the view's
				// size.
				listener.onCameraViewStarted(frameWidth, frameHeight);
			}
		} else if (!run && started) {
			// The listener hears of the stop only after the camera is released.
			started = false;
			disconnectCamera();
			if (listener != null) {
				listener.onCameraViewStopped();
			}
		}
	}

	/**
	 * Hands the frame to the listener and draws the Mat it returns.
	 */
	protected void deliverAndDrawFrame(CameraViewFrame frame) {
		// Without a listener every frame is dropped.
		Mat modified = listener != null ? listener.onCameraFrame(frame) : null;
		if (modified == null) {
			return;
		}
		// cacheBitmap is overwritten even when the canvas turns out unavailable.
		Utils.matToBitmap(modified, cacheBitmap);
		Canvas canvas = getHolder().lockCanvas();
		// lockCanvas returns null while the surface is not ready; the frame is then skipped.
		if (canvas != null) {
			// Clears the bars around the bitmap left from earlier frames.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			// Fits the whole bitmap, centred: a 640x480 frame on a 1080x1920 canvas gets scale
			// min(1.6875, 4.0) = 1.6875, size 1080x810, left 0, top 555.
			float scale = Math.min((float) canvas.getWidth() / cacheBitmap.getWidth(), (float) canvas.getHeight() / cacheBitmap.getHeight());
			int width = (int) (cacheBitmap.getWidth() * scale);
			int height = (int) (cacheBitmap.getHeight() * scale);
			int left = (canvas.getWidth() - width) / 2;
			int top = (canvas.getHeight() - height) / 2;
			canvas.drawBitmap(cacheBitmap, new Rect(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight()), new Rect(left, top, left + width, top + height), null);
			// Only frames that are actually drawn count toward the FPS.
			if (fpsState != null) {
				measureFps();
				canvas.drawText(fpsState.label, fpsState.offsetX, fpsState.offsetY, fpsState.paint);
			}
			// Reached only when the lock succeeded, which keeps lock and post paired.
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Counts a frame; every FPS_STEP frames the label gets the rate since the previous step.
	 */
	private void measureFps() {
		DrawState fps = fpsState;
		// The first call only sets up the meter and leaves the label empty; counting starts with
		// the next frame.
		if (!fps.visible) {
			fps.count = 0;
			fps.scale = Core.getTickFrequency();
			fps.timestamp = Core.getTickCount();
			fps.label = "";
			fps.paint = new Paint();
			fps.paint.setColor(Color.BLUE);
			fps.paint.setTextSize(20);
			fps.visible = true;
			return;
		}
		fps.count++;
		// The first label appears after FPS_STEP counted frames.
		if (fps.count % FPS_STEP == 0) {
			long time = Core.getTickCount();
			// scale is ticks per second: with 1e9 ticks per second and 20 frames over 0.8e9 ticks,
			// rate = 20 * 1e9 / 0.8e9 = 25 FPS.
			double rate = FPS_STEP * fps.scale / (time - fps.timestamp);
			fps.timestamp = time;
			fps.label = DrawState.format.format(rate) + " FPS";
		}
	}
}
