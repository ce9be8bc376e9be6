/*
 * Does nothing when run; the render request passed to its constructor is ignored.
 */
package app.solvorix.listeners;

public class AfterRenderNoopRunnable implements Runnable {

    @Override
    public void run() {
        // noop
    }
    public AfterRenderNoopRunnable(RenderRequestRunnable renderRequest) {
        super();
    }
}
