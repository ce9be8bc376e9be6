// Stands in for the Firebase ML Vision landmark position, which no registry here serves.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionPoint {
    public final float x;
    public final float y;

    public FirebaseVisionPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
