// Stands in for the Firebase ML Vision face detector options, which no registry here serves. Only
// the minimum face size and the executor affect the stand-in detector.
package com.google.firebase.ml.vision.face;

import java.util.concurrent.Executor;

public class FirebaseVisionFaceDetectorOptions {
    /** Smallest face to find, as a proportion of the image's smaller side. */
    public final float minFaceSize;
    /** Where detection runs; null runs it in the calling thread. */
    public final Executor executor;

    /**
     * The landmark, contour, classification and performance modes and the tracking flag are taken
     * for the callers' sake: the stand-in always gives the same landmarks and nothing else.
     */
    public FirebaseVisionFaceDetectorOptions(int landmarkMode, int contourMode, int classificationMode, int performanceMode,
            boolean trackingEnabled, float minFaceSize, Executor executor) {
        this.minFaceSize = minFaceSize;
        this.executor = executor;
    }
}
