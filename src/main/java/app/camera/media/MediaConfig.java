/*
 * Gathers static camera settings: file paths on external storage for a swap directory and a
 * temporary JPEG, names used for a face-landmark model file, and the set of capture modes. Every
 * static field is set once when the class initializes, so the storage paths reflect the external
 * storage directory at that moment. The modelName and modelFileName fields are not final, so any
 * code may reassign them and every later reader sees the change.
 */
package app.camera.media;

import android.os.Environment;

import java.io.File;

/**
 * 相机配置
 */
public class MediaConfig {
	/**
	 * Concatenating the File returned by getExternalStorageDirectory with a String uses its path
	 * text, so a root of /storage/emulated/0 gives /storage/emulated/0/APP_SWAP; the directory
	 * itself is not created here.
	 */
	public static final String swapDir = Environment
			.getExternalStorageDirectory() + File.separator + "APP_SWAP";

	/**
	 * Built from swapDir, so it always lies inside that directory, e.g.
	 * .../APP_SWAP/camera_tmp.jpg; static fields initialize in textual order, so swapDir is
	 * already set when this is computed.
	 */
	public final static String cameraTmpPath = swapDir + File.separator
			+ "camera_tmp.jpg";

	static {
		/**
		 * 滤镜配置的颜色字符串列表
		 */
		String[] filters = {

				"",
				"@beautify face 1 780 1024",
				"@beautify face 1 @bilateral 18 8.7 1",
				"@beautify face 2 @bilateral 32 3.2 1",
				"@beautify face 1 @curve R(0, 0)(194, 250)(255, 255)G(0, 0)(168, 200)(255, 255)B(0, 0)(208, 250)(255, 255)RGB(0, 0)(20, 30)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(95, 151)(255, 255)G(0, 0)(137, 165)(255, 255)B(0, 0)(173, 148)(255, 255)RGB(0, 0)(148, 121)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(43, 77)(56, 104)(100, 166)(255, 255)G(0, 0)(35, 53)(255, 255)B(0, 0)(110, 123)(255, 212)",
				"@beautify face 1 @curve R(0, 0)(199, 218)(255, 255)G(0, 0)(79, 62)(255, 255)B(0, 0)(105, 106)(255, 255)RGB(0, 0)(181, 151)(255, 255)",
				"@beautify face 1 @curve R(0, 0)(103, 58)(119, 92)(255, 255)G(0, 0)(240, 227)(255, 255)B(0, 0)(92, 156)(255, 255)RGB(0, 0)(105, 87)(255, 255) ",
				"@curve R(0, 0)(111, 153)(255, 255)G(0, 0)(178, 149)(255, 255)B(0, 0)(172, 127)(255, 255)RGB(0, 0)(132, 146)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(154, 89)(255, 255)RGB(0, 0)(97, 138)(255, 255)",
				"@beautify face 1 @curve R(0, 0)(122, 143)(255, 255)G(0, 0)(100, 146)(255, 255)B(0, 0)(157, 137)(255, 255)RGB(0, 0)(87, 129)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(149, 106)(255, 255)G(0, 0)(151, 100)(255, 255)B(0, 0)(148, 103)(255, 255)RGB(0, 0)(71, 132)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(106, 146)(255, 255)G(0, 0)(108, 145)(255, 255)B(0, 0)(82, 145)(255, 255)RGB(0, 0)(102, 146)(255, 255)",
				"@beautify face 1  @curve R(0, 0)(210, 156)(255, 255)G(0, 0)(173, 146)(255, 255)B(0, 0)(188, 229)(255, 255)RGB(0, 0)(86, 165)(255, 255) ",
				"@beautify face 1 @adjust saturation 0 ",
				"@style crosshatch 0.006 0.003 ",
				"@curve R(0, 0)(129, 113)(255, 255)G(0, 0)(167, 145)(255, 255)B(0, 0)(168, 145)(255, 255)RGB(0, 0)(76, 154)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(76, 138)(255, 255)RGB(0, 0)(89, 159)(255, 255)",
				"@beautify face 1 @curve R(0, 0)(137, 100)(255, 255)G(0, 0)(168, 129)(255, 255)B(0, 0)(100, 140)(255, 255)RGB(0, 0)(95, 176)(255, 255) ",
				"@curve G(0, 0)(151, 160)(255, 255)B(0, 0)(71, 168)(255, 255)RGB(0, 0)(71, 151)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(234, 180)(255, 255)G(0, 0)(153, 127)(255, 255)B(0, 0)(223, 207)(255, 255)RGB(0, 0)(109, 156)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(180, 81)(255, 255)G(0, 0)(196, 138)(255, 255)B(0, 0)(173, 103)(255, 255)RGB(0, 0)(95, 197)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(122, 207)(255, 255)G(0, 0)(183, 184)(255, 255)B(0, 0)(154, 122)(255, 255)RGB(0, 0)(62, 168)(255, 255) ",
				"@beautify face 1  @curve G(0, 0)(215, 197)(255, 255)RGB(0, 0)(87, 146)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(164, 229)(255, 255)G(0, 0)(129, 188)(255, 255)B(0, 0)(205, 129)(255, 255)RGB(0, 0)(57, 117)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(148, 119)(255, 255)G(0, 0)(239, 221)(255, 255)B(0, 0)(184, 132)(255, 255)RGB(0, 0)(173, 208)(255, 255) ",
				"@beautify face 1 @curve R(0, 0)(38, 97)(208, 143)(255, 255)G(0, 0)(30, 63)(164, 109)(255, 255)B(0, 0)(86, 44)(114, 66)(130, 103)(255, 255)RGB(0, 0)(78, 119)(255, 255) ",
				"@beautify bilateral 32 3.2 1 @curve R(0, 0)(58, 133)(255, 255)G(0, 0)(183, 180)(255, 255)B(0, 0)(205, 168)(255, 255)",
				"@beautify bilateral 32 3.2 1 @curve G(0, 0)(138, 103)(146, 127)(255, 255)B(0, 0)(170, 129)(255, 255)",

		};
	}

	/**
	 * 人脸识别可变参数
	 */
	public static String modelUrl = "https://github.com/tzutalin/dlib-android/raw/master/data/shape_predictor_68_face_landmarks.dat";
	/**
	 * Not final, so it can be changed at runtime; readers get whatever value was last assigned.
	 */
	public static String modelName = "PoseModel";
	/**
	 * Holds a bare file name with no directory part.
	 */
	public static String modelFileName = "face_landmarks.dat";

	/**
	 * Modes the camera can be in; CaptureState.currentMode stores one of these values.
	 */
	public enum CaptureMode {
		GALLERY,
		CAMERA,
		GALLERY_REPLACE,
		VIDEO,
	}
}
