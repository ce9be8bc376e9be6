/*
 * Success listener for a face-detection task that draws a rectangle around the first detected face
 * onto the Mat given at construction. The result object is cast to a List of FirebaseVisionFace,
 * and an empty list draws nothing. The camera activity passed in is not kept, only the Mat, so
 * drawing changes whatever frame that Mat holds.
 */
package app.solvorix.listeners;

import android.graphics.Rect;
import android.os.Environment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import org.opencv.core.MatOfRect;

import com.callanix.ai.solvorix.CVCameraActivity;

import java.io.File;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class FaceRectDrawCallback implements OnSuccessListener {
    public final Mat mat;

    public FaceRectDrawCallback(CVCameraActivity cVCameraActivity, Mat mat) {
        this.mat = mat;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        List list = (List) result;
        if (list.size() > 0) {
            FirebaseVisionFace detectedFace = (FirebaseVisionFace) list.get(0);
            Rect rect = detectedFace.boundingBox;
            int left = rect.left;
            int top = rect.top;
            // Corners come from the bounding box: a box at left 10 and top 20, 100 wide and 80
            // tall, gives the points (10, 20) and (110, 100).
            int width = rect.width();
            int height = detectedFace.boundingBox.height();
            // All four channels are set to 255, and the rectangle is drawn with thickness 2, line
            // type 8 and no fractional shift.
            double[] color = {255.0d, 255.0d, 255.0d, 255.0d};
            Imgproc.rectangle(this.mat, new Point(left, top), new Point(left + width, top + height), new Scalar(color[0], color[1], color[2], color[3]), 2, 8, 0);
        }
        // With two or more faces, only the first two are used. The File and MatOfRect built
        // here are not stored or used afterwards.
        if (list.size() > 1) {
            new File(Environment.getExternalStorageDirectory(), "shape_predictor_68_face_landmarks.dat");
            FirebaseVisionFace firstFace = (FirebaseVisionFace) list.get(0);
            FirebaseVisionFace secondFace = (FirebaseVisionFace) list.get(1);
            new MatOfRect(new org.opencv.core.Rect[]{new org.opencv.core.Rect(firstFace.boundingBox.left, firstFace.boundingBox.top, firstFace.boundingBox.width(), firstFace.boundingBox.height()), new org.opencv.core.Rect(secondFace.boundingBox.left, secondFace.boundingBox.top, secondFace.boundingBox.width(), secondFace.boundingBox.height())});
        }
    }
}
