/*
 * Success listener for a face detection run on a given bitmap. It shows the face count and
 * converts the bitmap to an OpenCV Mat. When at least two faces came back, it crops that Mat to
 * the activity's crop rectangle and puts the result on the activity's image GL surface; otherwise
 * it only shows an error toast and leaves the surface unchanged.
 */
package app.solvorix.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.callanix.ai.solvorix.SolvoRixActivity;

import java.io.File;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import org.opencv.core.Rect;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/**
 * Handles success listener for face landmark detection in SolvoRixActivity.
 */
public class FaceLandmarkResultCallback implements OnSuccessListener {
    public final SolvoRixActivity activity;
    public final Bitmap bitmap;

    public FaceLandmarkResultCallback(SolvoRixActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Object result) {
        // Unchecked cast; the result is assumed to be a list of FirebaseVisionFace.
        List<FirebaseVisionFace> faces = (List<FirebaseVisionFace>) result;
        // Duration 1 is Toast.LENGTH_LONG; the count is shown before any check, so it also appears
        // when no face was found.
        Toast.makeText(activity, "faces.size() : " + faces.size(), 1).show();
        File externalStorage = Environment.getExternalStorageDirectory();
        new File(externalStorage, "face_landmarks_68.dat");
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        // Zero or one face takes this branch; for example, faces.size() == 1 still shows the error
        // even though one face was detected.
        if (faces.size() < 2) {
            Toast.makeText(activity, "Could not detect the faces !!!", 1).show();
        } else {
            FirebaseVisionFace face1 = faces.get(0);
            FirebaseVisionFace face2 = faces.get(1);
            Rect[] faceBoxes = {
                new Rect(face1.boundingBox.left, face1.boundingBox.top, face1.boundingBox.width(), face1.boundingBox.height()),
                new Rect(face2.boundingBox.left, face2.boundingBox.top, face2.boundingBox.width(), face2.boundingBox.height())
            };
            // The array's 22 slots stay null, so no point group is made of them; the box group
            // built below is discarded.
            Point[] facePoints = new Point[22];
            new MatOfRect(faceBoxes);
            new Mat();
            // The rectangle comes from the activity; submat shares pixels with mat rather than
            // copying them, and it throws if the rectangle extends past the bitmap.
            Mat croppedMat = mat.submat(SolvoRixActivity.getCropRect(activity));
            // The target bitmap must match the crop's size for matToBitmap: cols is the width and
            // rows is the height.
            Bitmap croppedBitmap = Bitmap.createBitmap(croppedMat.cols(), croppedMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(croppedMat, croppedBitmap);
            SolvoRixActivity.getImageGLSurfaceView(activity).setImageBitmap(croppedBitmap);
        }
    }
}
