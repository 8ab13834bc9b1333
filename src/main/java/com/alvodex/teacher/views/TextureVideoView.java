/*
 * Drives a MediaPlayer from two inputs that can arrive in either order: the video Uri and the
 * Surface wrapping this view's SurfaceTexture. openVideo runs when either arrives and builds a
 * player only once both exist. Calls from outside are recorded in targetState while currentState
 * follows the player's callbacks, and the prepared callback replays any pending seek and start.
 * When the texture is destroyed the player is freed, its position is kept in seekWhenPrepared and
 * a wanted PLAYING is lowered to PAUSED, so a new texture reopens the video at that point, waiting
 * for start. Every state change is pushed to the attached controller.
 */
package com.alvodex.teacher.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import cn.alvodex.teacher.ijkplayer.IjkMediaController;

import java.io.IOException;

/**
 * A video player on a TextureView, so it can move, scale and fade like any view (in pagers and
 * lists). The video is fitted into the view and centred. Like VideoView: setVideoPath, then start
 * (at once, or from the prepared listener); release frees the player.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaController.MediaPlayerControl {

    /**
     * Only PREPARED, PLAYING, PAUSED and COMPLETED let calls reach the player; see
     * isInPlaybackState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private Uri uri;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int currentState = STATE_IDLE;
    /** What start/pause asked for; applied once the player is prepared. */
    private int targetState = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    /**
     * Last percent from the buffering callback; reset to 0 on each open.
     */
    private int bufferPercentage;
    /**
     * Milliseconds to seek to once prepared; 0 means no pending seek.
     */
    private int seekWhenPrepared;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private IjkMediaController mediaController;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source starts from its beginning, dropping a position saved for the previous one.
        seekWhenPrepared = 0;
        // Returns without a player while there is no surface; onSurfaceTextureAvailable opens it
        // later.
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(IjkMediaController controller) {
        // The old controller is cut loose so it stops driving this view.
        if (mediaController != null && mediaController != controller) {
            mediaController.setMediaPlayer(null);
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.updateState();
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /** Opens the player once both the address and the surface are there. */
    private void openVideo() {
        if (uri == null || surface == null) return;
        // Frees an earlier player but keeps targetState, so a start requested before the surface
        // came still applies after prepare.
        releasePlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Prepares in the background: until preparedListener runs, currentState stays
            // PREPARING and start or seekTo are only recorded.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Reported through the same listener as player errors, so the caller's OnErrorListener
            // hears of it too.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        updateController();
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            applyTransform();
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            // Seeking before starting makes playback begin at the saved position.
            if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
            // Starts only if start() was called earlier; otherwise the video waits, prepared.
            if (targetState == STATE_PLAYING) start();
            updateController();
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // Refits the picture to the new size reported by the player.
            applyTransform();
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            updateController();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            updateController();
            // Returning false, as with no listener set, lets MediaPlayer go on to call the
            // completion listener.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private void updateController() {
        if (mediaController != null) mediaController.updateState();
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even before prepare, so preparedListener can start playback later.
        targetState = STATE_PLAYING;
        updateController();
    }

    @Override
    public void pause() {
        // The isPlaying check leaves a prepared or completed player in its state instead of
        // marking it PAUSED.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // A pause before prepare cancels a start asked for earlier.
        targetState = STATE_PAUSED;
        updateController();
    }

    /** Stops playback and frees the player; setVideoPath opens it again. */
    public void release() {
        releasePlayer(true);
        updateController();
    }

    public void stopPlayback() {
        release();
    }

    private void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // openVideo passes false so a pending start or pause survives reopening; release
            // passes true to forget it.
            if (clearTargetState) targetState = STATE_IDLE;
        }
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Kept for preparedListener: seekTo(5000) while PREPARING makes playback start at 5 s
            // once prepared.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    /** Scales the stretched video back to its own aspect ratio, centred in the view. */
    private void applyTransform() {
        int w = getWidth();
        int h = getHeight();
        // Nothing to fit until the video size, known from prepare, and the view size are both
        // positive.
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) return;
        // Example: a 1920x1080 video in a 1080x1920 view gives scale min(0.5625, 1.78) = 0.5625, a
        // fitted size of 1080x607.5.
        float scale = Math.min(w / (float) videoWidth, h / (float) videoHeight);
        Matrix matrix = new Matrix();
        // TextureView stretches the frame over the whole view, so each axis is scaled by fitted
        // size over view size, about the centre: x 1080/1080 = 1.0, y 607.5/1920 ≈ 0.32, leaving
        // bars above and below.
        matrix.setScale(videoWidth * scale / w, videoHeight * scale / h, w / 2f, h / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTransform();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // An existing player is moved to the new surface; with none, the Uri may have been waiting
        // for this surface.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        } else {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Without a surface the player can't go on; the position is kept for the next open.
        if (isInPlaybackState()) seekWhenPrepared = mediaPlayer.getCurrentPosition();
        // Saved before releasePlayer; PLAYING becomes PAUSED so a reopened video waits for start
        // instead of playing on its own.
        int target = targetState;
        releasePlayer(false);
        targetState = target == STATE_PLAYING ? STATE_PAUSED : target;
        if (surface != null) {
            // The Surface wraps the texture being destroyed, so it is released and dropped; a
            // later texture gets a new one.
            surface.release();
            surface = null;
        }
        updateController();
        // true lets TextureView release the SurfaceTexture, as nothing here uses it any more.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
