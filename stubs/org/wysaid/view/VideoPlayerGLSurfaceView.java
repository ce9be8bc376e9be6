// Stands in for the CGE image library's video view, which no registry here serves. There is no GL
// context, so nothing is drawn: the video plays through android.media.MediaPlayer, and a shot is
// the frame at the current position, read with MediaMetadataRetriever.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;

public class VideoPlayerGLSurfaceView extends GLSurfaceView {
    private static final String TAG = "VideoPlayerGLSurfaceView";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Uri videoUri;

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUri(Uri uri, final PlayPreparedCallback preparedCallback, final PlayCompletionCallback completionCallback) {
        release();
        videoUri = uri;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparedCallback.playPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completionCallback.playComplete(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return completionCallback.playFailed(mp, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "Cannot open " + uri, e);
            completionCallback.playFailed(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** Hands the callback, on the main thread, the frame at the current position, or null when there is none. */
    public void takeShot(final TakeShotCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.takeShotOK(currentFrame());
            }
        });
    }

    private Bitmap currentFrame() {
        if (player == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), videoUri);
            // With no option given this is the nearest sync frame, so the shot can differ from the
            // frame at the exact position.
            return retriever.getFrameAtTime(player.getCurrentPosition() * 1000L);
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot read a frame of " + videoUri, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.e(TAG, "Cannot release the retriever", e);
            }
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Nothing to pause without a GL thread; the player is released by release(). */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /** Called when the video is ready to play. */
    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer mediaPlayer);
    }

    /** Called when the video ends, or on an error (returning whether it was handled). */
    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer mediaPlayer);

        boolean playFailed(MediaPlayer mediaPlayer, int what, int extra);
    }

    /** Receives a shot of the video. */
    public interface TakeShotCallback {
        void takeShotOK(Bitmap bitmap);
    }
}
