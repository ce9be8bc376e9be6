/*
 * Does nothing when run; the undo request passed to its constructor is ignored.
 */
package app.solvorix.listeners;

public class NoopRunnable implements Runnable {

    @Override
    public void run() {
        // noop
    }
    public NoopRunnable(UndoRequestRunnable undoRequest) {
        super();
    }
}
