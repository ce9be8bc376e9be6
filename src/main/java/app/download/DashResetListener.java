/*
 * When the dash animation ends, sets the line, mark and arc dash effects to null and rebuilds the
 * view's paths.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.DashPathEffect;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class DashResetListener  extends AnimatorListenerAdapter {

    public final FreshDownloadView view;

    public DashResetListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        FreshDownloadView.setLineDashEffect(view, (DashPathEffect) null);
        FreshDownloadView.setMarkDashEffect(view, null);
        FreshDownloadView.setArcDashEffect(view, null);
        // The rebuild comes after the effects are cleared, because DashFlowListener rewrote the
        // line path on every frame of the animation.
        FreshDownloadView.rebuildPaths(view);
    }
}
