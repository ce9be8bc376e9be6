// Stands in for androidx.core (PermissionChecker), which no registry here serves: the one member the
// code calls, done through the framework.
package androidx.core.content;

import android.content.Context;

public class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        // Only the permission itself is checked; the androidx class also checks the app op and can
        // give PERMISSION_DENIED_APP_OP, which this never does.
        return context.checkSelfPermission(permission);
    }
}
