/*
 * Dialog button handler that does nothing, so its button only closes the dialog in the platform's
 * default way; the activity argument is discarded.
 */
package app.solvorix.listeners;

import android.content.DialogInterface;

import com.callanix.ai.solvorix.PublishActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(PublishActivity publishActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
