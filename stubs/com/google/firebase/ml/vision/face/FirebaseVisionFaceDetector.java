// Stands in for the Firebase ML Vision face detector, which no registry here serves: it finds faces
// for real with OpenCV's Haar cascade (Debian's haarcascade_frontalface_alt.xml) and completes the
// task with them, in the order the cascade gives.
package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

import app.util.ImageFileUtils;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

/**
 * Runs detection in the calling thread when no executor is set, so the task can come back already
 * complete, unlike Firebase, which detects asynchronously.
 */
public class FirebaseVisionFaceDetector {
    private static final String CASCADE_PATH = "/usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml";

    private static CascadeClassifier classifier;

    static {
        ImageFileUtils.init();
    }

    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionFace>> detectInImage(final FirebaseVisionImage image) {
        final Task<List<FirebaseVisionFace>> task = new Task<>();
        Runnable work = new Runnable() {
            @Override
            public void run() {
                try {
                    task.setResult(detect(image.bitmap));
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        };
        if (options.executor != null) {
            options.executor.execute(work);
        } else {
            work.run();
        }
        return task;
    }

    private List<FirebaseVisionFace> detect(Bitmap bitmap) {
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        Mat gray = new Mat();
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
        // Scales the smaller side, e.g. 0.1 of 640x480 gives 48 pixels, where Firebase measures
        // minFaceSize against the image width.
        double minSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) * options.minFaceSize;
        MatOfRect found = new MatOfRect();
        getClassifier().detectMultiScale(gray, found, 1.1, 3, 0, new Size(minSize, minSize), new Size());
        List<FirebaseVisionFace> faces = new ArrayList<>();
        for (org.opencv.core.Rect r : found.toArray()) {
            faces.add(new FirebaseVisionFace(new Rect(r.x, r.y, r.x + r.width, r.y + r.height)));
        }
        rgba.release();
        gray.release();
        found.release();
        return faces;
    }

    private static synchronized CascadeClassifier getClassifier() {
        if (classifier == null) {
            classifier = new CascadeClassifier(CASCADE_PATH);
        }
        return classifier;
    }
}
