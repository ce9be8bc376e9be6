package app.solvorix.listeners;

import b.b.b.a.i.d.Ka;

/**
 * Shows the "Nothing to undo!" message for the owner's activity.
 */
public class ShowNothingToUndoRunnable implements Runnable {
    public final UndoRunnable owner;

    public ShowNothingToUndoRunnable(UndoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Ka.a(owner.activity, "Nothing to undo!");
    }

}
