/*
 * Copies each frame's animated float into the view's mark alpha and invalidates the view, so the
 * mark fades as the animator runs.
 */
package app.download;

import android.animation.ValueAnimator;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class MarkAlphaListener  implements ValueAnimator.AnimatorUpdateListener {

    public final FreshDownloadView view;

    public MarkAlphaListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; Integer values would throw ClassCastException.
        FreshDownloadView.setMarkAlpha(view, ((float) animation.getAnimatedValue()));
        view.invalidate();
    }
}
