/*
 * Handles the rate button of the AppRater dialog. It opens the store page, sets "dontshowagain"
 * through AppRater's shared static editor so later showRateDialog calls show nothing, and then
 * dismisses the dialog.
 */
package app.solvorix.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class RateNowClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public RateNowClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppRater.openStorePage(this.context);
        SharedPreferences.Editor editor = AppRater.editor;
        // The editor is null only if showRateDialog never ran, and in that case the flag is not
        // saved.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            AppRater.editor.commit();
        }
        this.dialog.dismiss();
    }
}
