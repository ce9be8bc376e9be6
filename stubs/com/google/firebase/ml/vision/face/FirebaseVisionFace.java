// Stands in for the Firebase ML Vision detected face, which no registry here serves. The stand-in
// finds only the face box, so the landmarks sit at fixed proportions of it.
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

public class FirebaseVisionFace {
    public final Rect boundingBox;

    public FirebaseVisionFace(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    /**
     * The landmark of the given Firebase type, or null for a type the stand-in does not place. Left
     * and right are the subject's, so a left landmark lies on the image's right.
     */
    public Landmark getLandmark(int type) {
        switch (type) {
            case 4: // left eye
                return at(0.7f, 0.4f);
            case 5: // mouth left
                return at(0.65f, 0.8f);
            case 6: // nose base
                return at(0.5f, 0.62f);
            case 10: // right eye
                return at(0.3f, 0.4f);
            case 11: // mouth right
                return at(0.35f, 0.8f);
            default:
                return null;
        }
    }

    private Landmark at(float fx, float fy) {
        return new Landmark(new FirebaseVisionPoint(boundingBox.left + fx * boundingBox.width(),
                boundingBox.top + fy * boundingBox.height()));
    }

    public static class Landmark {
        public final FirebaseVisionPoint position;

        public Landmark(FirebaseVisionPoint position) {
            this.position = position;
        }
    }
}
