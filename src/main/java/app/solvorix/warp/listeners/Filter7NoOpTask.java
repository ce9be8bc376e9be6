package app.solvorix.warp.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class NoOpTaskForY implements Runnable {
    public NoOpTaskForY(Filter7RenderTask renderWhenReadyTaskY) {
    }

    public void run() {
    }
}
