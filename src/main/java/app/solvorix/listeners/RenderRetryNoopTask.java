package app.solvorix.listeners;

/**
 * Task that does nothing; posted by PhotoWarpRenderRetryTask when no render is requested.
 */
public class RenderRetryNoopTask implements Runnable {
    /**
     * Takes the posting task only to match the call site and keeps nothing from it.
     */
    public RenderRetryNoopTask(PhotoWarpRenderRetryTask task) {
    }

    @Override
    public void run() {
    }
}
