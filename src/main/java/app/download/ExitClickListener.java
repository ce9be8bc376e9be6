/*
 * Dialog button listener that finishes the stored activity whichever button is pressed; the which
 * argument is ignored.
 */
package app.download;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
        public final Activity activity;

        public ExitClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }
