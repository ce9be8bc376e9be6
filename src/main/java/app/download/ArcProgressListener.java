/*
 * Copies each frame's animated float into the view's arc progress and invalidates the view, so the
 * arc is redrawn once per animation frame.
 */
package app.download;

import android.animation.ValueAnimator;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class ArcProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final FreshDownloadView view;

    public ArcProgressListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator such as ValueAnimator.ofFloat; an int-valued
        // one would throw ClassCastException here.
        FreshDownloadView.setArcProgress(view, ((float) animation.getAnimatedValue()));
        view.invalidate();
    }
}
