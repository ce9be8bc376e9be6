package app.solvorix.listeners;

/**
 * Empty runnable, posted when the filter's c() is false.
 */
public class NoOpTaskForT implements Runnable {
    public NoOpTaskForT(RenderWhenReadyTask renderWhenReadyTask) {
    }

    public void run() {
    }
}
