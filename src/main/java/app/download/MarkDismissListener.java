/*
 * Marks the view as dismissing its mark while the attached animator runs, and clears the flag when
 * the animation ends or is cancelled.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class MarkDismissListener  extends AnimatorListenerAdapter {

    public final FreshDownloadView view;

    public MarkDismissListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) {
        FreshDownloadView.setMarkDismissing(view, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        FreshDownloadView.setMarkDismissing(view, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel is normally followed by onAnimationEnd, so the flag is cleared twice to the same
        // value.
        FreshDownloadView.setMarkDismissing(view, false);
    }
}
