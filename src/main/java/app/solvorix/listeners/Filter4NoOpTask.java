package app.solvorix.listeners;

/**
 * Empty runnable, posted when the filter's undo() is false.
 */
public class NoOpTaskForT implements Runnable {
    public NoOpTaskForT(RenderWhenReadyTask renderWhenReadyTask) {
    }

    public void run() {
    }
}
