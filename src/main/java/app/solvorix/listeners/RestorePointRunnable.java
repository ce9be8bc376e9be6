/*
 * Applies one touch-driven deform step chosen by the activity's mode, then marks the owning touch
 * listener as dragging. The six floats are stored as given and are routed differently for each
 * mode.
 */
package app.solvorix.listeners;

public class RestorePointRunnable implements Runnable {
    public final WarpTouchListener task;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public RestorePointRunnable(WarpTouchListener task, float x1, float y1, float x2, float y2, float x3, float y3) {
        this.task = task;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public void run() {
        if (task.activity.getDeformFilter() == null)
            return;
        // Mode 0 restores with both point pairs. Mode 1 pushes from (x3,y3) to (x1,y1). Modes 2
        // and 3 centre on (x1,y1). Modes 1 to 3 pass x2,y2 in the slot that the mesh runnables
        // fill with the bitmap width and height. Any other ordinal applies nothing.
        switch (task.activity.mode.ordinal()) {
            case 0:
                task.activity.getDeformFilter().nativeRestoreWithPoint(task.activity.getDeformFilter().mNativeAddress, x1, y1, x2, y2, task.activity.getRadius(), task.activity.getIntensity());
                break;
            case 1:
                task.activity.getDeformFilter().forwardDeform(x3, y3, x1, y1, x2, y2, task.activity.getRadius(), task.activity.getIntensity());
                break;
            case 2:
                task.activity.getDeformFilter().bloatDeform(x1, y1, x2, y2, task.activity.getRadius(), task.activity.getIntensity());
                break;
            case 3:
                task.activity.getDeformFilter().wrinkleDeform(x1, y1, x2, y2, task.activity.getRadius(), task.activity.getIntensity());
                break;
        }
        // dragging is set even when no case matched, but not when the early return for a missing
        // filter is taken.
        task.dragging = true;

    }

}
