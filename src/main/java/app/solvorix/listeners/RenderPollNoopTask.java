package app.solvorix.listeners;

/**
 * Task that does nothing; posted by PhotoWarpRenderPollTask when no render is requested.
 */
public class RenderPollNoopTask implements Runnable {
    /**
     * Takes the posting task only to match the call site and keeps nothing from it.
     */
    public RenderPollNoopTask(PhotoWarpRenderPollTask task) {
    }

    @Override
    public void run() {
    }
}
