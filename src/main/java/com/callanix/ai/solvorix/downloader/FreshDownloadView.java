/*
 * Draws a round download indicator and drives its animations. onSizeChanged fixes the centre,
 * radius and dash lengths and builds the arrow, check and cross paths. onDraw then chooses what to
 * paint from state and step each frame. startDownload, setProgress, showDone and showDownloadError
 * build ValueAnimators whose listeners from app.download read and write the public fields through
 * the static accessors. Each new sequence first calls endAnimation, so a running set reaches its
 * end state before the fields are reset. Until the view is laid out, radius and centre are 0, so
 * any paths built earlier are degenerate.
 */
package com.callanix.ai.solvorix.downloader;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import app.download.ArcAlphaListener;
import app.download.ArcProgressListener;
import app.download.ArcSweepListener;
import app.download.ArcToMarkListener;
import app.download.ArcVisibilityListener;
import app.download.DashFlowListener;
import app.download.DashResetListener;
import app.download.DownloadingStateListener;
import app.download.FlagListener;
import app.download.MarkAlphaListener;
import app.download.MarkDismissListener;
import app.download.MarkProgressListener;
import app.download.MarkVisibilityListener;
import app.download.RadiusAnimationListener;
import app.download.SavedStateCreator;

/**
 * Round download indicator: a circle with a down arrow while idle; on start the arrow drops and
 * flows away into the ring; the progress arc while downloading; then the arc closes and a check
 * mark (done) or a cross (error) is drawn.
 */
public class FreshDownloadView extends View {

    /**
     * NONE and PREPARE draw the arrow, with PREPARE adding the dashed ring. DOWNLOADING draws the
     * progress arc. DOWNLOADED and ERROR fall to onDraw's default branch, where step decides what
     * is drawn.
     */
    public enum State {
        NONE,
        PREPARE,
        DOWNLOADING,
        DOWNLOADED,
        ERROR,
    }

    /**
     * Read only for DOWNLOADED and ERROR: DRAW_ARC paints the closing, fading arc and DRAW_MARK
     * the growing mark. startDownload resets it to DRAW_ARC, and only setStep changes it
     * otherwise.
     */
    public enum Step {
        DRAW_ARC,
        DRAW_MARK,
    }

    public State state = State.NONE;
    public Step step = Step.DRAW_ARC;
    /**
     * Last value passed to setProgress and the only value saved in instance state. arcProgress is
     * its animated float copy on 0..100, which onDraw turns into degrees by 3.6, so 50 gives 180
     * degrees.
     */
    public int progress;
    public float arcProgress;
    /**
     * Sweep in degrees of the closing arc, animated by showMark from its start sweep down to 0.
     */
    public float arcSweep;
    /**
     * Both alphas are fractions 0..1 that onDraw multiplies by 255 before setting them on the
     * paint.
     */
    public float arcAlpha = 1f;
    public float markAlpha = 1f;
    /**
     * Fraction 0..1 of every stroke of markPath that onDraw draws in step DRAW_MARK.
     */
    public float markProgress;
    public boolean arcVisible;
    public boolean markVisible;
    /**
     * While true, onDraw paints only the ring and the fading mark and skips everything that
     * depends on state.
     */
    public boolean markDismissing;
    /**
     * endAnimation calls animatorSet.end() only while this is true; it is written only through
     * setAnimating.
     */
    public boolean animating;

    public float radius;
    public float centerX;
    public float centerY;
    /**
     * Top of the arrow shaft at rest, half a radius above the centre. arrowY starts here and moves
     * down during the drop.
     */
    public float startY;
    public float arrowY;
    /**
     * Shaft length, equal to the radius, so at rest the tip sits at centerY + radius * 0.5.
     */
    public float lineLength;
    /**
     * Added to centerX in rebuildPaths to place both the shaft and the arrow head.
     */
    public float lineOffsetX;
    public float arcDashLength;
    public float markDashLength;

    /**
     * Null until the listeners set them. Paint.setPathEffect(null) draws solid lines, so before
     * that the arrow is drawn undashed.
     */
    public DashPathEffect arcDashEffect;
    public DashPathEffect markDashEffect;
    public DashPathEffect lineDashEffect;

    public final Path linePath = new Path();
    public final Path arrowPath = new Path();
    public final Path checkPath = new Path();
    public final Path errorPath = new Path();
    /**
     * Reused on every DRAW_MARK frame, so onDraw allocates no path or measure of its own.
     */
    public final Path segment = new Path();
    public final PathMeasure measure = new PathMeasure();
    /**
     * Points at checkPath or errorPath. showDone and showDownloadError switch it, and the dismiss
     * phase of startDownload fades out whichever mark it still points at.
     */
    public Path markPath = checkPath;
    public final RectF arcRect = new RectF();

    public final Paint ringPaint;
    public final Paint arcPaint;
    public final Paint markPaint;

    /**
     * Latest set given to play; endAnimation ends it.
     */
    public AnimatorSet animatorSet;
    /**
     * Kept apart from animatorSet so setProgress can restart it without touching the state
     * animations, and endAnimation cancels it on its own.
     */
    public ValueAnimator progressAnimator;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 4 dp: at density 2 this is 8 px.
        float stroke = getResources().getDisplayMetrics().density * 4;
        ringPaint = newPaint(0x33000000, stroke);
        arcPaint = newPaint(0xff2196f3, stroke);
        markPaint = newPaint(0xff4caf50, stroke);
    }

    /**
     * Round caps give rounded ends to every dash, arc and mark stroke.
     */
    public static Paint newPaint(int color, float stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(color);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Subtracting the full stroke width keeps the stroke, which extends half its width outside
        // the circle, inside the view. For example, a 200x240 view with an 8 px stroke gives
        // radius 92, and the outer edge lies 96 px from the centre, within the 100 px available.
        radius = Math.min(w, h) / 2f - arcPaint.getStrokeWidth();
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        startY = centerY - radius * 0.5f;
        arrowY = startY;
        lineLength = radius;
        // Eight dashes and eight gaps around the ring; the mark dash covers the whole arrow head.
        arcDashLength = (float) (Math.PI * radius / 8);
        markDashLength = radius * 0.85f;
        // The paths hold absolute coordinates taken from the radius and centre, so they must be
        // rebuilt after every size change.
        rebuildPaths(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        // The last mark fading out before a new start.
        if (markVisible) {
            markPaint.setAlpha((int) (255 * markAlpha));
            canvas.drawPath(markPath, markPaint);
        }
        // Returning here hides the state-specific drawing until the old mark has faded out.
        if (markDismissing) {
            return;
        }
        switch (state) {
            case NONE:
            case PREPARE:
                // NONE and PREPARE share the arrow drawing; only PREPARE adds the ring dashed with
                // arcDashEffect.
                if (state == State.PREPARE) {
                    arcPaint.setPathEffect(arcDashEffect);
                    canvas.drawCircle(centerX, centerY, radius, arcPaint);
                }
                arcPaint.setPathEffect(lineDashEffect);
                canvas.drawPath(linePath, arcPaint);
                arcPaint.setPathEffect(markDashEffect);
                canvas.drawPath(arrowPath, arcPaint);
                // arcPaint is shared with the progress and closing arcs, so the dash effect must
                // be cleared or those arcs would be drawn dashed.
                arcPaint.setPathEffect(null);
                break;
            case DOWNLOADING:
                // Starts at -90 degrees, which is 12 o'clock, and runs clockwise; arcProgress 25
                // gives a 90 degree quarter.
                canvas.drawArc(arcRect, -90, 3.6f * arcProgress, false, arcPaint);
                break;
            default:
                if (step == Step.DRAW_ARC) {
                    if (arcVisible) {
                        // The alpha is restored right after drawing because the arrow and the
                        // progress arc use the same paint at full opacity.
                        arcPaint.setAlpha((int) (255 * arcAlpha));
                        canvas.drawArc(arcRect, -90, arcSweep, false, arcPaint);
                        arcPaint.setAlpha(255);
                    }
                } else {
                    // Each stroke of the mark is drawn up to markProgress of its length.
                    segment.reset();
                    // errorPath has two contours, one per diagonal, so the loop takes a segment of
                    // each contour in turn. At markProgress 0.5 both diagonals of the cross are
                    // drawn half way from their start points. The check mark has a single contour.
                    measure.setPath(markPath, false);
                    do {
                        measure.getSegment(0, measure.getLength() * markProgress, segment, true);
                    } while (measure.nextContour());
                    // The dismiss fade may have lowered the alpha, so the growing mark is forced
                    // back to full opacity.
                    markPaint.setAlpha(255);
                    canvas.drawPath(segment, markPaint);
                }
        }
    }

    /**
     * Drops the arrow, then lets it flow into the ring; the state becomes DOWNLOADING at the end.
     * After an error the cross fades out first.
     */
    public void startDownload() {
        // Ending the previous set first lets its end listeners run before the fields are reset
        // below. Otherwise they could overwrite state afterwards.
        endAnimation();
        // Each frame adds radius * 0.52 * value to arrowY (RadiusAnimationListener), so small
        // values keep the drop short.
        ValueAnimator drop = ValueAnimator.ofFloat(0f, 0.1f).setDuration(200);
        drop.addUpdateListener(new RadiusAnimationListener(this));
        // Flow takes 600 ms; its listeners clear the dashes and move the state on when it ends.
        ValueAnimator flow = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        flow.addUpdateListener(new DashFlowListener(this));
        flow.addListener(new DashResetListener(this));
        flow.addListener(new DownloadingStateListener(this));
        AnimatorSet set = new AnimatorSet();
        if (state == State.ERROR) {
            ValueAnimator dismiss = ValueAnimator.ofFloat(1f, 0f).setDuration(300);
            dismiss.addUpdateListener(new MarkAlphaListener(this));
            dismiss.addListener(new MarkDismissListener(this));
            dismiss.addListener(new MarkVisibilityListener(this));
            set.playSequentially(dismiss, drop, flow);
        } else {
            set.playSequentially(drop, flow);
        }
        // Set after the set is built but before it starts, so the first frame already shows
        // PREPARE with the arrow back at startY.
        state = State.PREPARE;
        step = Step.DRAW_ARC;
        progress = 0;
        arcProgress = 0;
        arrowY = startY;
        rebuildPaths(this);
        play(set);
    }

    /**
     * Moves the arc to the new progress; at 100 the check mark is drawn.
     */
    public void setProgress(int progress) {
        // Calls are ignored after a finish until startDownload resets the state. In NONE or
        // PREPARE the value is still stored and animated.
        if (state == State.DOWNLOADED || state == State.ERROR) {
            return;
        }
        this.progress = progress;
        // Reaching 100 skips the arc animation: showDone closes a full 360 degree ring at once.
        if (progress >= 100) {
            showDone();
            return;
        }
        // Only one animator may write arcProgress. The new one starts from the current animated
        // value, so a call with 60 while the arc is at 30 animates from 30 to 60.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(arcProgress, progress).setDuration(200);
        progressAnimator.addUpdateListener(new ArcProgressListener(this));
        progressAnimator.start();
    }

    public void showDone() {
        endAnimation();
        state = State.DOWNLOADED;
        markPath = checkPath;
        markPaint.setColor(0xff4caf50);
        // A finished download closes from the full ring, 360 degrees.
        showMark(360f);
    }

    public void showDownloadError() {
        endAnimation();
        state = State.ERROR;
        markPath = errorPath;
        markPaint.setColor(0xfff44336);
        // An error closes from wherever the arc stopped: arcProgress 40 gives 144 degrees.
        // endAnimation only cancels progressAnimator, so arcProgress keeps its last animated value
        // here.
        showMark(3.6f * arcProgress);
    }

    /**
     * The arc closes from the given sweep while fading (step DRAW_ARC), then the mark is drawn
     * (step DRAW_MARK).
     */
    public void showMark(float sweep) {
        // Reset so the mark starts empty even if a previous mark finished drawing.
        markProgress = 0;
        ValueAnimator close = ValueAnimator.ofFloat(sweep, 0f).setDuration(400);
        close.addUpdateListener(new ArcSweepListener(this));
        close.addListener(new ArcToMarkListener(this));
        close.addListener(new ArcVisibilityListener(this));
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f).setDuration(400);
        fade.addUpdateListener(new ArcAlphaListener(this));
        ValueAnimator mark = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        mark.addUpdateListener(new MarkProgressListener(this));
        AnimatorSet set = new AnimatorSet();
        // Close and fade run together for 400 ms, then the mark draws for 400 ms after close, 800
        // ms in all.
        set.play(close).with(fade);
        set.play(mark).after(close);
        play(set);
    }

    /**
     * Stores the set so the next endAnimation can end it, and invalidates so the first frame is
     * drawn at once.
     */
    public void play(AnimatorSet set) {
        animatorSet = set;
        set.addListener(new FlagListener(this));
        set.start();
        invalidate();
    }

    /**
     * Jumps a running animation to its end, so its end listeners have run before the next one.
     */
    public void endAnimation() {
        // cancel() stops the progress animator at its current value rather than jumping to the
        // target.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (animating) {
            // end() jumps every child to its final value and fires the end listeners
            // synchronously.
            animatorSet.end();
        }
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Static so the listeners can rebuild the paths after moving arrowY. The arrow head consists
     * of two legs of r * 0.3 in each axis from the tip. errorPath uses two moveTo calls to form
     * the two contours that onDraw's loop relies on.
     */
    public static void rebuildPaths(FreshDownloadView view) {
        float r = view.radius;
        float x = view.centerX + view.lineOffsetX;
        float tip = view.arrowY + view.lineLength;
        view.linePath.reset();
        view.linePath.moveTo(x, view.arrowY);
        view.linePath.lineTo(x, tip);
        view.arrowPath.reset();
        view.arrowPath.moveTo(x - r * 0.3f, tip - r * 0.3f);
        view.arrowPath.lineTo(x, tip);
        view.arrowPath.lineTo(x + r * 0.3f, tip - r * 0.3f);
        view.checkPath.reset();
        view.checkPath.moveTo(view.centerX - r * 0.45f, view.centerY);
        view.checkPath.lineTo(view.centerX - r * 0.1f, view.centerY + r * 0.35f);
        view.checkPath.lineTo(view.centerX + r * 0.45f, view.centerY - r * 0.3f);
        view.errorPath.reset();
        view.errorPath.moveTo(view.centerX - r * 0.35f, view.centerY - r * 0.35f);
        view.errorPath.lineTo(view.centerX + r * 0.35f, view.centerY + r * 0.35f);
        view.errorPath.moveTo(view.centerX + r * 0.35f, view.centerY - r * 0.35f);
        view.errorPath.lineTo(view.centerX - r * 0.35f, view.centerY + r * 0.35f);
    }

    // Accessors for the animator listeners of app.download.

    public static void setState(FreshDownloadView view, State state) {
        view.state = state;
    }

    public static void setStep(FreshDownloadView view, Step step) {
        view.step = step;
    }

    public static void setAnimating(FreshDownloadView view, boolean animating) {
        view.animating = animating;
    }

    public static void setArcProgress(FreshDownloadView view, float arcProgress) {
        view.arcProgress = arcProgress;
    }

    public static void setArcSweep(FreshDownloadView view, float arcSweep) {
        view.arcSweep = arcSweep;
    }

    public static void setArcAlpha(FreshDownloadView view, float arcAlpha) {
        view.arcAlpha = arcAlpha;
    }

    public static void setArcVisible(FreshDownloadView view, boolean arcVisible) {
        view.arcVisible = arcVisible;
    }

    public static void setMarkProgress(FreshDownloadView view, float markProgress) {
        view.markProgress = markProgress;
    }

    public static void setMarkAlpha(FreshDownloadView view, float markAlpha) {
        view.markAlpha = markAlpha;
    }

    public static void setMarkVisible(FreshDownloadView view, boolean markVisible) {
        view.markVisible = markVisible;
    }

    public static void setMarkDismissing(FreshDownloadView view, boolean markDismissing) {
        view.markDismissing = markDismissing;
    }

    public static void setArcDashEffect(FreshDownloadView view, DashPathEffect effect) {
        view.arcDashEffect = effect;
    }

    public static void setMarkDashEffect(FreshDownloadView view, DashPathEffect effect) {
        view.markDashEffect = effect;
    }

    public static void setLineDashEffect(FreshDownloadView view, DashPathEffect effect) {
        view.lineDashEffect = effect;
    }

    public static float getArcDashLength(FreshDownloadView view) {
        return view.arcDashLength;
    }

    public static float getMarkDashLength(FreshDownloadView view) {
        return view.markDashLength;
    }

    public static float getArrowY(FreshDownloadView view) {
        return view.arrowY;
    }

    /**
     * Moving arrowY changes nothing on screen until rebuildPaths runs, because the paths store
     * absolute points.
     */
    public static void setArrowY(FreshDownloadView view, float arrowY) {
        view.arrowY = arrowY;
    }

    public static float getStartY(FreshDownloadView view) {
        return view.startY;
    }

    public static float getCenterX(FreshDownloadView view) {
        return view.centerX;
    }

    public static float getLineOffsetX(FreshDownloadView view) {
        return view.lineOffsetX;
    }

    public static float getLineLength(FreshDownloadView view) {
        return view.lineLength;
    }

    public static Path getLinePath(FreshDownloadView view) {
        return view.linePath;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only progress is saved; state, step and the animation fields start at their defaults in
        // a recreated view.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.progress = progress;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the parcelable came from onSaveInstanceState above; any other type throws
        // ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        progress = savedState.progress;
        // The arc value jumps straight to the saved progress with no animation.
        arcProgress = progress;
    }

    /**
     * Keeps the progress across a configuration change.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * The Parcelable contract needs a public static CREATOR to rebuild the state from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public int progress;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order as writeToParcel writes: the super state first, then the int.
         */
        public SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }
    }
}
