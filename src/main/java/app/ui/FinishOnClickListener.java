/*
 * Dismisses the clicked dialog, then finishes the CameraView's Activity; the view's context must
 * be an Activity or the cast throws.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
	public final CameraView target;

	public FinishOnClickListener(CameraView target) {
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		di.dismiss();
		((Activity) target.getContext()).finish();
	}
}
