/*
 * Drives the flowing-dash effect each frame: the animated fraction sets the phase of three dash
 * patterns (arc, mark, line) and slides the vertical line path between the arrow position and the
 * start position before redrawing.
 */
package app.download;

import android.animation.ValueAnimator;
import android.graphics.DashPathEffect;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class DashFlowListener implements ValueAnimator.AnimatorUpdateListener {

    public final FreshDownloadView view;

    public DashFlowListener(FreshDownloadView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = ((float) animation.getAnimatedValue());
        // Each pattern is one dash and one gap of equal length, and the phase is that length times
        // the fraction, so 0 starts on the dash and 1 on the gap.
        FreshDownloadView.setArcDashEffect(view, new DashPathEffect(new float[]{FreshDownloadView.getArcDashLength(view), FreshDownloadView.getArcDashLength(view)}, FreshDownloadView.getArcDashLength(view) * floatValue));
        FreshDownloadView.setMarkDashEffect(view, new DashPathEffect(new float[]{FreshDownloadView.getMarkDashLength(view), FreshDownloadView.getMarkDashLength(view)}, FreshDownloadView.getMarkDashLength(view) * floatValue));
        // Example: arrowY 80, startY 20 and fraction 0.25 give 0.75 * 60 = 45, so the line starts
        // at y 65; fraction 1 puts it at startY.
        float operatingOffset = (1.0f - floatValue) * (FreshDownloadView.getArrowY(view) - FreshDownloadView.getStartY(view));
        // Reset first, or each frame's segment would be added to the earlier ones.
        FreshDownloadView.getLinePath(view).reset();
        FreshDownloadView.getLinePath(view).moveTo(FreshDownloadView.getLineOffsetX(view) + FreshDownloadView.getCenterX(view), operatingOffset + FreshDownloadView.getStartY(view));
        FreshDownloadView.getLinePath(view).lineTo(FreshDownloadView.getLineOffsetX(view) + FreshDownloadView.getCenterX(view), operatingOffset + FreshDownloadView.getStartY(view) + FreshDownloadView.getLineLength(view));
        FreshDownloadView.setLineDashEffect(view, new DashPathEffect(new float[]{FreshDownloadView.getLineLength(view), FreshDownloadView.getLineLength(view)}, FreshDownloadView.getLineLength(view) * floatValue));
        view.invalidate();
    }
}
