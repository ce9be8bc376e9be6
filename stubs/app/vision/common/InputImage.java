// Stands in for the ML Kit / Firebase vision input image, which no registry here serves: it holds
// the bitmap to search.
package app.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    public final Bitmap bitmap;

    public InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
