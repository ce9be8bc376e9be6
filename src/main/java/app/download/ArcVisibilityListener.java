/*
 * Keeps the arc visible only while the attached animation runs: it is shown on start and hidden
 * when the animation ends or is cancelled.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class ArcVisibilityListener  extends AnimatorListenerAdapter   {

    public final FreshDownloadView view;

    public ArcVisibilityListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) {
        FreshDownloadView.setArcVisible(view, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        FreshDownloadView.setArcVisible(view, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is normally followed by onAnimationEnd as well, so the flag is cleared twice;
        // both calls set the same value.
        FreshDownloadView.setArcVisible(view, false);
    }
}
