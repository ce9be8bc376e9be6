package app.solvorix.listeners;

/**
 * Task that does nothing; posted by PhotoWarpRenderCheckTask when no render is requested.
 */
public class RenderCheckNoopTask implements Runnable {
    /**
     * Takes the posting task only to match the call site and keeps nothing from it.
     */
    public RenderCheckNoopTask(PhotoWarpRenderCheckTask task) {
    }

    @Override
    public void run() {
    }
}
