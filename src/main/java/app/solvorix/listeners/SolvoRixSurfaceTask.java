/*
 * Ensures the activity has a target bitmap, decoding the logo drawable only when none is set, then
 * shows that bitmap in the activity's image GL surface view.
 */
package app.solvorix.listeners;

import android.graphics.BitmapFactory;

import com.callanix.ai.solvorix.SolvoRixActivity;
import com.callanix.ai.solvorix.R;

public class SolvoRixSurfaceTask implements Runnable {
    public final SolvoRixSurfaceListener host;

    public SolvoRixSurfaceTask(SolvoRixSurfaceListener solvoRixSurfaceListener) {
        this.host = solvoRixSurfaceListener;
    }

    public void run() {
        SolvoRixActivity solvoRixActivity = this.host.activity;
        // An existing target bitmap is stored back unchanged, so the logo is decoded only while
        // the getter returns null.
        SolvoRixActivity.setTargetBitmap(solvoRixActivity, SolvoRixActivity.getTargetBitmap(solvoRixActivity) == null ? BitmapFactory.decodeResource(this.host.activity.getResources(), R.drawable.logo) : SolvoRixActivity.getTargetBitmap(this.host.activity));
        // Reads the bitmap back after the store above, so the view gets the logo or the earlier
        // bitmap.
        SolvoRixActivity.getImageGLSurfaceView(this.host.activity).setImageBitmap(SolvoRixActivity.getTargetBitmap(this.host.activity));
    }
}
