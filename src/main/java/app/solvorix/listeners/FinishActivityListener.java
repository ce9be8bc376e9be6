/*
 * Dialog button handler that only finishes the PhotoWarpActivity it was built with. The dialog and
 * the pressed button are ignored, so every button it is attached to closes the screen.
 */
package app.solvorix.listeners;

import android.content.DialogInterface;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final PhotoWarpActivity activity;

    public FinishActivityListener(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
