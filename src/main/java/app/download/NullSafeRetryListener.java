/*
 * Dialog button listener that sends an empty message with what 0 to the stored handler; with a
 * null handler the click does nothing.
 */
package app.download;

import android.content.DialogInterface;
import android.os.Handler;

public final class NullSafeRetryListener implements DialogInterface.OnClickListener {
        public final Handler handler;

        public NullSafeRetryListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (null != handler) {
                handler.sendEmptyMessage(0);
            }
        }
    }
