/*
 * Applies a restore at the intensity picked on the seek bar, running later than the change that
 * queued it.
 */
package app.solvorix.listeners;

public class SeekRestoreRunnable implements Runnable {
    public final IntensitySeekListener owner;
    public final int progress;

    public SeekRestoreRunnable(IntensitySeekListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.activity.getDeformFilter() != null) {
            // Progress is divided by 100 in float, so 35 gives 0.35.
            float intensity = progress / 100.0f;
            owner.activity.getDeformFilter().nativeRestoreWithIntensity(owner.activity.getDeformFilter().mNativeAddress, intensity);
        }
    }

}
