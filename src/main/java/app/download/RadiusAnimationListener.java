/*
 * Each frame pushes the arrow down by a fraction of the radius, rebuilds the view's paths from the
 * new position and redraws.
 */
package app.download;

import android.animation.ValueAnimator;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class RadiusAnimationListener  implements ValueAnimator.AnimatorUpdateListener {
    public final FreshDownloadView view;

    public RadiusAnimationListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = ((float) animation.getAnimatedValue());
        // The step is added to the current arrowY, so it builds up over frames: radius 100 and
        // fraction 0.5 add 26 on that frame alone.
        FreshDownloadView.setArrowY(view, FreshDownloadView.getArrowY(view) + view.getRadius() * 0.52f * floatValue);
        FreshDownloadView.rebuildPaths(view);
        view.invalidate();
    }
}
