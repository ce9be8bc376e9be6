/*
 * Keeps the view's animating flag true exactly while the attached animator runs: it is set on
 * start and cleared on end and on cancel.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class FlagListener  extends AnimatorListenerAdapter {

    public final FreshDownloadView view;

    public FlagListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) {
        FreshDownloadView.setAnimating(view, (boolean) true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        FreshDownloadView.setAnimating(view, (boolean) false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is followed by onAnimationEnd too, so the flag is cleared twice with the same
        // value.
        FreshDownloadView.setAnimating(view, (boolean) false);
    }
}
