package app.solvorix.warp.listeners;

import android.view.View;

import com.callanix.ai.solvorix.PublishActivity;

/**
 * Save button on the publish screen; the file is already saved, so it closes the screen.
 */
public class SaveClickListener implements View.OnClickListener {
    public final PublishActivity activity;

    public SaveClickListener(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Closing is all this click does; nothing is written here.
        PublishActivity.closeActivity(this.activity);
    }
}
