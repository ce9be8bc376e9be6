/*
 * Handles a successful face detection on the swap screen. With fewer than two faces it shows a
 * toast and stops. Otherwise the first two bounding boxes are converted to OpenCV rects and
 * passed, with the photo matrix and a model file path, to a native swap that edits the matrix
 * through its address. A region chosen by the activity is then cut out, turned back into a bitmap
 * and shown in the activity's GL surface view.
 */
package app.solvorix.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.Toast;

import com.callanix.ai.solvorix.IFaceSwapper;
import com.callanix.ai.solvorix.PhotoSwapActivity;

import java.io.File;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import app.camera.media.MediaConfig;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import org.opencv.core.MatOfRect;

public class FaceSwapSuccessListener implements OnSuccessListener {
    public final PhotoSwapActivity activity;
    public final Bitmap bitmap;

    public FaceSwapSuccessListener(PhotoSwapActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Object o) {
        List<FirebaseVisionFace> faces = (List<FirebaseVisionFace>) o;
        Toast.makeText(activity, "faces.size() : " + faces.size(), Toast.LENGTH_LONG).show();
        File model = new File(MediaConfig.swapDir, MediaConfig.modelFileName);
        Mat source;
        Mat face;
        source = new Mat();
        Utils.bitmapToMat(bitmap, source);
        Bitmap tmpBitmap;
        if (faces.size() < 2) {
            Toast.makeText(activity, "Could not detect the faces !!!", Toast.LENGTH_LONG).show();
            return;
        } else {
            FirebaseVisionFace faceObject1 = faces.get(0);
            FirebaseVisionFace faceObject2 = faces.get(1);
            Rect rect1 = faceObject1.boundingBox;
            Rect rect2 = faceObject2.boundingBox;

            // Android Rect keeps edges and OpenCV Rect keeps origin and size, so left 10, top 20,
            // right 110, bottom 170 becomes (10, 20, 100, 150).
            org.opencv.core.Rect faceBox1 = new org.opencv.core.Rect(rect1.left, rect1.top, rect1.width(), faceObject1.boundingBox.height());
            org.opencv.core.Rect faceBox2 = new org.opencv.core.Rect(rect2.left, rect2.top, rect2.width(), faceObject2.boundingBox.height());

            org.opencv.core.Rect[] faceRects = new org.opencv.core.Rect[]{faceBox1, faceBox2};
            Mat faceBoxes = new MatOfRect(faceRects);

            // The swap writes into source through its native address, so the submat below reads
            // the swapped pixels.
            IFaceSwapper.swapFaces(source.getNativeObjAddr(), faceBoxes.getNativeObjAddr(), model.getAbsolutePath());
            face = new Mat();
            face = source.submat(PhotoSwapActivity.getRoi(activity));
            tmpBitmap = Bitmap.createBitmap(face.cols(), face.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(face, tmpBitmap);
            PhotoSwapActivity.getGlSurfaceView(activity).setImageBitmap(tmpBitmap);
        }
    }
}
