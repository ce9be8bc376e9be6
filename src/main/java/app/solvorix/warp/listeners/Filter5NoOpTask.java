package app.solvorix.warp.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class Filter5NoOpTask implements Runnable {
    /**
     * The render task passed in is not stored, and run() changes nothing.
     */
    public Filter5NoOpTask(Filter5RenderTask renderTask) {
    }

    public void run() {
    }
}
