/*
 * Holds the current capture mode in one static field, null until something assigns it.
 */
package app.camera.media;

/**
 * 记录相机的一些状态
 */
public class CaptureState {
	public static MediaConfig.CaptureMode currentMode; // 相机模式

}
