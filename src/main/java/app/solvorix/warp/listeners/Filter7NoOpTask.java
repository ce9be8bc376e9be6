package app.solvorix.warp.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class Filter7NoOpTask implements Runnable {
    /**
     * The render task passed in is not stored, and run() changes nothing.
     */
    public Filter7NoOpTask(Filter7RenderTask renderTask) {
    }

    public void run() {
    }
}
