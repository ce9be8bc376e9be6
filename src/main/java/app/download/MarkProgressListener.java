/*
 * Copies each frame's animated float into the view's mark progress and invalidates the view, so
 * the mark is redrawn per frame.
 */
package app.download;

import android.animation.ValueAnimator;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class MarkProgressListener  implements ValueAnimator.AnimatorUpdateListener {

    public final FreshDownloadView view;

    public MarkProgressListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Requires Float animated values, as from ValueAnimator.ofFloat, or this cast throws.
        FreshDownloadView.setMarkProgress(view, ((float) animation.getAnimatedValue()));
        view.invalidate();
    }
}
