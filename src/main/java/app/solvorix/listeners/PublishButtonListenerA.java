package app.solvorix.listeners;

import android.view.View;

import com.callanix.ai.solvorix.PublishActivity;

/**
 * Close button on the publish screen.
 */
public class PublishButtonListenerA implements View.OnClickListener {
    public final PublishActivity activity;

    public PublishButtonListenerA(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PublishActivity.closeActivity(this.activity);
    }
}
