package app.solvorix.warp.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class NoOpTaskForCa implements Runnable {
    public NoOpTaskForCa(Filter5RenderTask renderWhenReadyTaskCa) {
    }

    public void run() {
    }
}
