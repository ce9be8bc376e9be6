package app.solvorix.listeners;

import b.b.b.a.i.d.Ka;

/**
 * Shows the "Nothing to redo!" message for the owner's activity.
 */
public class ShowNothingToRedoRunnable implements Runnable {
    public final RedoRunnable owner;

    public ShowNothingToRedoRunnable(RedoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Ka.a(owner.activity, "Nothing to redo!");
    }

}
