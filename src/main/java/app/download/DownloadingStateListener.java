/*
 * Switches the view to the DOWNLOADING state and redraws it once the attached animation finishes;
 * a cancelled animation also reaches onAnimationEnd, so it switches too.
 */
package app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public class DownloadingStateListener  extends AnimatorListenerAdapter {

    public final FreshDownloadView view;

    public DownloadingStateListener(FreshDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FreshDownloadView.setState(view, FreshDownloadView.State.DOWNLOADING);
        view.invalidate();
    }
}
