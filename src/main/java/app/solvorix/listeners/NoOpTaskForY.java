package app.solvorix.listeners;

/**
 * Empty runnable, posted when the filter's c() is false.
 */
public class NoOpTaskForY implements Runnable {
    public NoOpTaskForY(RenderWhenReadyTaskY renderWhenReadyTaskY) {
    }

    public void run() {
    }
}
