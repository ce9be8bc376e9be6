/*
 * Shows "Nothing to redo!" on the redo task's activity; RedoRunnable posts it when nativeRedo
 * returns false.
 */
package app.solvorix.listeners;

import app.util.ImageFileUtils;

public class ShowNothingToRedoRunnable implements Runnable {
    public final RedoRunnable owner;

    public ShowNothingToRedoRunnable(RedoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageFileUtils.showMessage(owner.activity, "Nothing to redo!");
    }

}
