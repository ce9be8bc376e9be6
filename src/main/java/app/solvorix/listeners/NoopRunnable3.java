/*
 * Does nothing when run; the render request passed to its constructor is ignored.
 */
package app.solvorix.listeners;

public class NoopRunnable3 implements Runnable {

    @Override
    public void run() {
        // noop
    }
    public NoopRunnable3(RenderRequestRunnable3 renderRequest) {
        super();
    }
}
