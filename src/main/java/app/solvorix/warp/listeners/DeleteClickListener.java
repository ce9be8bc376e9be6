/*
 * Click listener for the publish screen: any click calls PublishActivity.confirmDelete on the
 * activity given at construction, and the clicked view is ignored.
 */
package app.solvorix.warp.listeners;

import android.view.View;

import com.callanix.ai.solvorix.PublishActivity;

public class DeleteClickListener implements View.OnClickListener {
    public final PublishActivity activity;

    public DeleteClickListener(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PublishActivity.confirmDelete(this.activity);
    }
}
