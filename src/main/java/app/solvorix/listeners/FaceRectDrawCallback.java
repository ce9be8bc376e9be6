package app.solvorix.listeners;

import android.graphics.Rect;
import android.os.Environment;

import app.lib.core.base.tasks.SuccessListener;
import app.lib.ml.vision.face.detect.DetectedFace;
import app.view.face.FaceBox;
import app.view.face.FaceBoxGroup;

import com.callanix.ai.solvorix.CVCameraActivity;

import java.io.File;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Draws the first detected face's box onto the frame in place; the activity passed in is not kept.
 */
public class FaceRectDrawCallback implements SuccessListener {
    public final Mat mat;

    public FaceRectDrawCallback(CVCameraActivity cVCameraActivity, Mat mat) {
        this.mat = mat;
    }

    @Override // app.lib.core.base.tasks.SuccessListener
    public void onSuccess(Object result) {
        List list = (List) result;
        // An empty result draws nothing.
        if (list.size() > 0) {
            DetectedFace detectedFace = (DetectedFace) list.get(0);
            Rect rect = detectedFace.boundingBox;
            int left = rect.left;
            int top = rect.top;
            int width = rect.width();
            int height = detectedFace.boundingBox.height();
            double[] color = {255.0d, 255.0d, 255.0d, 255.0d};
            // White at full alpha, thickness 2, line type 8, shift 0; the corners come from
            // left/top plus width/height.
            Imgproc.rectangle_0(this.mat.nativeObj, left, top, left + width, top + height, color[0], color[1], color[2], color[3], 2, 8, 0);
        }
        // With two or more faces, only the first two are used. The File and FaceBoxGroup built
        // here are not stored or used afterwards.
        if (list.size() > 1) {
            new File(Environment.getExternalStorageDirectory(), "shape_predictor_68_face_landmarks.dat");
            DetectedFace detectedFace2 = (DetectedFace) list.get(0);
            DetectedFace detectedFace3 = (DetectedFace) list.get(1);
            new FaceBoxGroup(new FaceBox[]{new FaceBox(detectedFace2.boundingBox.left, detectedFace2.boundingBox.top, detectedFace2.boundingBox.width(), detectedFace2.boundingBox.height()), new FaceBox(detectedFace3.boundingBox.left, detectedFace3.boundingBox.top, detectedFace3.boundingBox.width(), detectedFace3.boundingBox.height())});
        }
    }
}
