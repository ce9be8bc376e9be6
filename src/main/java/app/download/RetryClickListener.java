/*
 * Dialog button listener that sends an empty message with what 0 to the stored handler on any
 * button; the handler must not be null.
 */
package app.download;

import android.content.DialogInterface;
import android.os.Handler;

public final class RetryClickListener implements DialogInterface.OnClickListener {
        public final Handler handler;

        public RetryClickListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            handler.sendEmptyMessage(0);
        }
    }
