/*
 * Dialog click listener that closes the activity; the dialog and the which argument are ignored,
 * so any button wired to it finishes the activity.
 */
package app.solvorix.listeners;

import android.content.DialogInterface;

import com.callanix.ai.solvorix.SolvoRixActivity;

/**
 * Finishes SolvoRixActivity when the dialog button is clicked.
 */
public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final SolvoRixActivity activity;

    public ExitDialogClickListener(SolvoRixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
