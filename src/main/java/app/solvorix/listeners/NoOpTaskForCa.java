package app.solvorix.listeners;

/**
 * Empty runnable, posted when the filter's c() is false.
 */
public class NoOpTaskForCa implements Runnable {
    public NoOpTaskForCa(RenderWhenReadyTaskCa renderWhenReadyTaskCa) {
    }

    public void run() {
    }
}
