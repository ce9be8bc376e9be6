/*
 * Turns touches on the GL image view into deformation strokes for PhotoWarpActivity, with
 * coordinates shifted into the render viewport. Each move passes the previous point, the current
 * point and the viewport size to a RestorePointRunnable through lazyFlush. An up or cancel event
 * queues an UndoInitRunnable5 only when dragging is set. lastX and lastY carry the previous point
 * from one event to the next.
 */
package app.solvorix.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.gl.common.RenderViewport;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class WarpTouchListener implements View.OnTouchListener {
    public final PhotoWarpActivity activity;
    /**
     * Checked on up or cancel to decide whether the undo task is queued; it starts false.
     */
    public boolean dragging;
    public float lastX;
    public float lastY;

    public WarpTouchListener(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
        this.dragging = false;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PhotoWarpActivity.getDeformFilter(this.activity) == null) {
            // Without a deform filter the event is not consumed, so other handlers may receive it.
            return false;
        }
        RenderViewport renderViewport = PhotoWarpActivity.getGlView(this.activity).getRenderViewport();
        float width = renderViewport.width;
        float height = renderViewport.height;
        // The offsets make points relative to the viewport, so a touch at 500 with a viewport x of
        // 40 gives 460.
        float x = motionEvent.getX() - renderViewport.x;
        float y = motionEvent.getY() - renderViewport.y;
        switch (motionEvent.getActionMasked()) {
            // ACTION_DOWN starts a stroke at this point. When canUndo() is false, pushDeformStep() is
            // called first.
            case MotionEvent.ACTION_DOWN:
                this.lastX = x;
                this.lastY = y;
                if (!PhotoWarpActivity.getDeformFilter(this.activity).canUndo()) {
                    PhotoWarpActivity.getDeformFilter(this.activity).pushDeformStep();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    PhotoWarpActivity.getGlView(this.activity).queueEvent(new UndoInitRunnable5(this));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener is removed while the bar is reset to 0, so setProgress does not
                // trigger the activity's seekBarListener, and then it is put back.
                if (PhotoWarpActivity.getSeekBar(this.activity).getProgress() != 0) {
                    PhotoWarpActivity.getSeekBar(this.activity).setOnSeekBarChangeListener(null);
                    PhotoWarpActivity.getSeekBar(this.activity).setProgress(0);
                    PhotoWarpActivity.getSeekBar(this.activity).setOnSeekBarChangeListener(this.activity.seekBarListener);
                }
                // The previous point is copied before lastX and lastY move on, so the queued
                // runnable gets the start of this segment.
                float prevX = this.lastX;
                float prevY = this.lastY;
                PhotoWarpActivity.getGlView(this.activity).lazyFlush(true, new RestorePointRunnable(this, x, y, width, height, prevX, prevY));
                this.lastX = x;
                this.lastY = y;
                break;
        }
        return true;
    }
}
