// Stands in for the ML Kit / Firebase face detection entry point, which no registry here serves.
package app.vision;

import app.vision.face.FaceDetector;
import app.vision.face.FaceDetectorOptions;

public class FaceDetection {
    private static final FaceDetection instance = new FaceDetection();

    public static FaceDetection getInstance() {
        return instance;
    }

    public FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
