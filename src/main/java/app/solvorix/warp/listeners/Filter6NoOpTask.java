package app.solvorix.warp.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class NoOpTaskForGa implements Runnable {
    public NoOpTaskForGa(Filter6RenderTask renderWhenReadyTaskGa) {
    }

    public void run() {
    }
}
