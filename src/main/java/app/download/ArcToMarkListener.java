/*
 * Moves the view between drawing steps around one animation: the arc step while the animator runs,
 * and the mark step once it ends.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class ArcToMarkListener  extends AnimatorListenerAdapter {

    public final FreshDownloadView view;

    public ArcToMarkListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) {
        FreshDownloadView.setStep(view, FreshDownloadView.Step.DRAW_ARC);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator still calls onAnimationEnd, so cancelling also lands on DRAW_MARK.
        FreshDownloadView.setStep(view, FreshDownloadView.Step.DRAW_MARK);
    }
}
