package app.solvorix.listeners;

/**
 * Task that does nothing; posted by PhotoWarpRenderWaitTask when no render is requested.
 */
public class RenderWaitNoopTask implements Runnable {
    /**
     * Takes the posting task only to match the call site and keeps nothing from it.
     */
    public RenderWaitNoopTask(PhotoWarpRenderWaitTask task) {
    }

    @Override
    public void run() {
    }
}
