/*
 * Playback callbacks for SolvoRixActivity's video GL view: one loops the video when it ends and
 * the other reports playback errors.
 */
package app.solvorix.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import app.util.ImageFileUtils;

import com.callanix.ai.solvorix.SolvoRixActivity;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoLoopListener implements VideoPlayerGLSurfaceView.PlayCompletionCallback {
    public final SolvoRixActivity activity;

    public VideoLoopListener(SolvoRixActivity solvoRixActivity) {
        this.activity = solvoRixActivity;
    }

    /**
     * Starts the same MediaPlayer again on completion, so the video repeats without end.
     */
    public void playComplete(MediaPlayer mediaPlayer) {
        Log.i("libCGE_java", "The video playing is over, restart...");
        mediaPlayer.start();
    }

    /**
     * Shows both codes in a message; for example, what 1 and extra -1004 give "Err code: 1,
     * -1004". It returns true for every error.
     */
    public boolean playFailed(MediaPlayer mediaPlayer, int what, int extra) {
        ImageFileUtils.showMessage(this.activity, String.format("Error occured! Stop playing, Err code: %d, %d", Integer.valueOf(what), Integer.valueOf(extra)));
        return true;
    }
}
