/*
 * Playback-prepared callback that logs and starts the media player as soon as it is ready; its
 * constructor ignores the activity, so instances hold no state.
 */
package app.solvorix.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import com.callanix.ai.solvorix.SolvoRixActivity;

import org.wysaid.view.VideoPlayerGLSurfaceView;

/**
 * Handles callback for when video is prepared in SolvoRixActivity.
 */
public class VideoPreparedListener implements VideoPlayerGLSurfaceView.PlayPreparedCallback {
    public VideoPreparedListener(SolvoRixActivity activity) {}

    @Override
    public void playPrepared(MediaPlayer mediaPlayer) {
        Log.i("libCGE_java", "The video is prepared to play");
        mediaPlayer.start();
    }
}
