// Stands in for the ML Kit / Firebase landmark position, which no registry here serves.
package app.vision.face;

public class FaceLandmark {
    public final float x;
    public final float y;

    public FaceLandmark(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
