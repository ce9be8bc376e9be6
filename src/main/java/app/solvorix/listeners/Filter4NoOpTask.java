package app.solvorix.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class Filter4NoOpTask implements Runnable {
    /**
     * The render task passed in is not stored, and run() changes nothing.
     */
    public Filter4NoOpTask(RenderWhenReadyTask renderWhenReadyTask) {
    }

    public void run() {
    }
}
