package cn.alvodex.teacher.ijkplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import cn.alvodex.teacher.log.Logger;

import java.io.IOException;

/**
 * The lesson pages' video player: android.media.MediaPlayer drawing into a TextureView, kept at
 * the video's aspect ratio in the middle of this view. Give it a path (a URL, a file path, or a
 * "file://" or "asset:///" address) and an IjkMediaController; start, pause and seekTo may be
 * called before the video is prepared and take effect once it is.
 * <p>
 * The pages stop and release the player in onStop and get it back in onResume: prepare() (or
 * reset()) opens the same video again, seekTo goes back to the saved position, and wasPlaying
 * says whether it was playing when the page was left, to start it again.
 */
public class IjkVideoPlayer extends FrameLayout implements MediaController.MediaPlayerControl,
        TextureView.SurfaceTextureListener {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_STOPPED = 6;

    /**
     * Whether the video was playing when pause() or stop() last interrupted it; cleared when the
     * user pauses on the controller and when the video ends.
     */
    public boolean wasPlaying;

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private IjkMediaController mediaController;

    private String videoPath;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /** Where to seek once prepared, or -1. */
    private int seekWhenPrepared = -1;
    /** The position when the player was last stopped or released. */
    private int lastPosition;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;

    public IjkVideoPlayer(Context context) {
        this(context, null);
    }

    public IjkVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Opens the video; a video that was open is closed first. The position to seek to and the
     * playing state asked for stay as they were.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    /**
     * The controller that shows and drives this player.
     */
    public void setMediaController(IjkMediaController controller) {
        if (mediaController != null && mediaController != controller) {
            mediaController.setMediaPlayer(null);
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.updateState();
        }
    }

    /**
     * Opens the video again after stop or release (or an error); does nothing while it is open.
     */
    public void prepare() {
        if (mediaPlayer == null || currentState == STATE_ERROR || currentState == STATE_STOPPED) {
            openVideo();
        }
    }

    /**
     * Closes the video and opens it afresh: nothing plays until start().
     */
    public void reset() {
        release(true);
        openVideo();
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
        updateController();
    }

    @Override
    public void pause() {
        if (isPlayingOrAboutTo()) {
            wasPlaying = true;
        }
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
        updateController();
    }

    /**
     * Pause asked for by the user on the controller: the video stays paused when the page comes
     * back.
     */
    void pauseByUser() {
        pause();
        wasPlaying = false;
    }

    /**
     * Stops playback; the position is kept for getCurrentPosition, and prepare() opens the video
     * again.
     */
    public void stop() {
        if (isPlayingOrAboutTo()) {
            wasPlaying = true;
        }
        if (mediaPlayer != null) {
            lastPosition = getCurrentPosition();
            try {
                mediaPlayer.stop();
                currentState = STATE_STOPPED;
            } catch (IllegalStateException e) {
                release(false);
            }
        }
        targetState = STATE_IDLE;
        updateController();
    }

    /**
     * Frees the media player. With clearTargetState a start() asked for before is forgotten too.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            if (isInPlaybackState()) {
                lastPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
        bufferPercentage = 0;
        updateController();
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = -1;
        } else {
            seekWhenPrepared = msec;
        }
        lastPosition = msec;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    /**
     * The position in milliseconds; before the video is prepared, the position it will seek to or
     * had when stopped.
     */
    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return seekWhenPrepared >= 0 ? seekWhenPrepared : lastPosition;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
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
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }

    /** Playing, or asked to play and still preparing. */
    private boolean isPlayingOrAboutTo() {
        return isInPlaybackState() ? mediaPlayer.isPlaying() : targetState == STATE_PLAYING;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING && currentState != STATE_STOPPED;
    }

    private void openVideo() {
        if (videoPath == null || videoPath.trim().isEmpty()) {
            return;
        }
        release(false);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnVideoSizeChangedListener(sizeChangedListener);
        try {
            setDataSource(player, videoPath.trim());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            Logger.warn("cannot open video " + videoPath + ": " + e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }
        updateController();
    }

    private void setDataSource(MediaPlayer player, String path) throws IOException {
        if (path.startsWith("asset:///")) {
            AssetFileDescriptor descriptor = getContext().getAssets().openFd(path.substring("asset:///".length()));
            try {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }
        } else if (path.startsWith("file://")) {
            player.setDataSource(path.substring("file://".length()));
        } else {
            player.setDataSource(path);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            if (seekWhenPrepared >= 0) {
                int position = seekWhenPrepared;
                seekWhenPrepared = -1;
                if (position > 0) {
                    mp.seekTo(position);
                }
            }
            if (targetState == STATE_PLAYING) {
                start();
            } else {
                updateController();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            wasPlaying = false;
            updateController();
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp != mediaPlayer) {
                return true;
            }
            Logger.warn("video error " + what + "/" + extra + " on " + videoPath);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            updateController();
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    };

    private void updateController() {
        if (mediaController != null) {
            mediaController.updateState();
        }
    }

    /**
     * Fits the picture into this view at the video's aspect ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        int fitWidth = width;
        int fitHeight = (int) ((long) width * videoHeight / videoWidth);
        if (fitHeight > height) {
            fitHeight = height;
            fitWidth = (int) ((long) height * videoWidth / videoHeight);
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(fitWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fitHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                Logger.warn("cannot set video surface: " + e);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The view left the window (the page removed it): playback goes on without picture until a
     * new surface comes.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(null);
            } catch (IllegalStateException ignored) {
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
