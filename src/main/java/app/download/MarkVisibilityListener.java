/*
 * Shows the mark only while the attached animation runs: it is made visible on start and hidden on
 * end or cancel.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class MarkVisibilityListener  extends AnimatorListenerAdapter   {

    public final FreshDownloadView view;

    public MarkVisibilityListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) {
        FreshDownloadView.setMarkVisible(view, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        FreshDownloadView.setMarkVisible(view, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel also triggers onAnimationEnd afterwards, so the mark is hidden twice; both calls
        // agree.
        FreshDownloadView.setMarkVisible(view, false);
    }
}
