/*
 * Shows "Nothing to undo!" on the undo task's activity; UndoRunnable posts it when undo returns
 * false.
 */
package app.solvorix.listeners;

import app.util.ImageFileUtils;

public class ShowNothingToUndoRunnable implements Runnable {
    public final UndoRunnable owner;

    public ShowNothingToUndoRunnable(UndoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageFileUtils.showMessage(owner.activity, "Nothing to undo!");
    }

}
