/*
 * Forwards seek bar changes to the deform filter. Each progress change queues a restore at the new
 * intensity through the GL view's lazyFlush; touch start and stop do nothing.
 */
package app.solvorix.listeners;

import android.widget.SeekBar;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoWarpActivity activity;

    public IntensitySeekListener(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no filter yet, the change is dropped rather than queued.
        if (activity.getDeformFilter() != null) {
            activity.getGlView().lazyFlush(true, new SeekRestoreRunnable(this, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
