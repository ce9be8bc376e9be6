/*
 * Does nothing when run; the render request passed to its constructor is ignored.
 */
package app.solvorix.listeners;

public class NoopRunnable2 implements Runnable {

    @Override
    public void run() {
        // noop
    }
    public NoopRunnable2(RenderRequestRunnable2 renderRequest) {
        super();
    }
}
