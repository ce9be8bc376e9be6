/*
 * Copies each frame's animated float into the view's arc sweep and invalidates the view, so the
 * arc is redrawn with the new sweep.
 */
package app.download;

import android.animation.ValueAnimator;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class ArcSweepListener  implements ValueAnimator.AnimatorUpdateListener {

    public final FreshDownloadView view;

    public ArcSweepListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as from ValueAnimator.ofFloat, or this cast
        // throws ClassCastException.
        FreshDownloadView.setArcSweep(view, ((float) animation.getAnimatedValue()));
        view.invalidate();
    }
}
