/*
 * Dialog button handler that deletes the file at the path PublishActivity.getPath gives for the
 * held activity, then finishes that activity. The delete result is ignored, so finish runs whether
 * or not a file was removed.
 */
package app.solvorix.listeners;

import android.content.DialogInterface;

import com.callanix.ai.solvorix.PublishActivity;

import java.io.File;

public class DeleteFileDialogListener implements DialogInterface.OnClickListener {
    public final PublishActivity activity;

    public DeleteFileDialogListener(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        new File(PublishActivity.getPath(this.activity)).delete();
        this.activity.finish();
    }
}
