package app.solvorix.listeners;

/**
 * Empty runnable, posted when the filter's c() is false.
 */
public class NoOpTaskForGa implements Runnable {
    public NoOpTaskForGa(RenderWhenReadyTaskGa renderWhenReadyTaskGa) {
    }

    public void run() {
    }
}
