// Stands in for androidx.core (ActivityCompat), which no registry here serves: the one member the
// code calls, done through the framework.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
