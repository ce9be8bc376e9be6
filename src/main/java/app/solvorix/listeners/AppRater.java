/*
 * Shows a dialog asking the user to rate the app, and opens the app's store listing on request.
 * showRateDialog reads a "dontshowagain" flag from the private "apprater" preferences and shows
 * nothing once that flag is true. Otherwise it builds a vertical layout with a message and two
 * buttons. The static editor it stores is the one RateNowClickListener later uses to set that
 * flag, so showRateDialog must run before that listener fires.
 */
package app.solvorix.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callanix.ai.solvorix.R;

public class AppRater extends Activity {
    /**
     * Replaced on every showRateDialog call, even when no dialog is shown, and null until the
     * first call.
     */
    public static SharedPreferences.Editor editor;

    public static void openStorePage(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void showRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("apprater", 0);
        editor = sharedPreferences.edit();
        // "Remind me later" leaves this flag false, so the dialog appears again on the next call.
        if (!sharedPreferences.getBoolean("dontshowagain", false)) {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Rate " + context.getResources().getString(R.string.app_name));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(1);
            TextView textView = new TextView(context);
            textView.setText("If you enjoy using my app, please take a moment to rate it. Thanks for your support!");
            textView.setWidth(240);
            textView.setPadding(10, 10, 10, 10);
            linearLayout.addView(textView);
            Button button = new Button(context);
            button.setText(new StringBuilder().append("Rate ").append(context.getResources().getString(R.string.app_name)).toString());
            button.setOnClickListener(new RateNowClickListener(context, dialog));
            linearLayout.addView(button);
            Button button2 = new Button(context);
            button2.setText("Remind me later");
            button2.setOnClickListener(new RemindLaterClickListener(dialog));
            linearLayout.addView(button2);
            dialog.setContentView(linearLayout);
            dialog.show();
        }
    }
}
