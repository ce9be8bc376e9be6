/*
 * Closes the swap activity when any dialog button is pressed; neither the dialog nor the pressed
 * button is checked.
 */
package app.solvorix.listeners;

import android.content.DialogInterface;

import com.callanix.ai.solvorix.PhotoSwapActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final PhotoSwapActivity activity;

    public FinishOnClickListener(PhotoSwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
