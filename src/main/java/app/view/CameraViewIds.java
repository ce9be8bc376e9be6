/*
 * Holds styleable attribute ids; the two index constants point into the CameraBridgeViewBase
 * array.
 */
package app.view;

public final class CameraViewIds {
	public static final int CameraBridgeViewBase_camera_id = 0;
	public static final int CameraBridgeViewBase_show_fps = 1;
	public static final int[] CameraBridgeViewBase = new int[] {R.attr.camera_id,R.attr.show_fps};
}
