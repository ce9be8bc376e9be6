package app.solvorix.listeners;

import android.view.View;

import com.callanix.ai.solvorix.PublishActivity;

/**
 * Delete button on the publish screen; it asks for confirmation first.
 */
public class PublishButtonListenerD implements View.OnClickListener {
    public final PublishActivity activity;

    public PublishButtonListenerD(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PublishActivity.confirmDelete(this.activity);
    }
}
