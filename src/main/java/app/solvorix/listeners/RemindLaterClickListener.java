/*
 * Closes the rating dialog without touching the "dontshowagain" flag, so AppRater's next
 * showRateDialog call shows it again.
 */
package app.solvorix.listeners;

import android.app.Dialog;
import android.view.View;

public final class RemindLaterClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public RemindLaterClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
