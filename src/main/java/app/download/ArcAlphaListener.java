/*
 * Passes each animated float from a ValueAnimator to the view's arc alpha through
 * FreshDownloadView's static setter, then invalidates the view so the next draw uses the new
 * value.
 */
package app.download;

import android.animation.ValueAnimator;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class ArcAlphaListener  implements ValueAnimator.AnimatorUpdateListener {

    public final FreshDownloadView view;

    public ArcAlphaListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = ((float) animation.getAnimatedValue());
        FreshDownloadView.setArcAlpha(view, floatValue);
        view.invalidate();
    }
}
