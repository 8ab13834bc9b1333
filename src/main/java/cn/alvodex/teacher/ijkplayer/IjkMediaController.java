package cn.alvodex.teacher.ijkplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.model.FullScreenEvent;
import cn.alvodex.teacher.model.VideoProgressEvent;
import cn.alvodex.teacher.model.VideoStateEvent;

import java.util.Locale;

/**
 * The control bar over a video: play/pause, position, seek bar, duration and a full-screen button,
 * built in code. It lies over the whole player and keeps the bar at its gravity (the pages set
 * BOTTOM); touches elsewhere pass through to the views below. The bar hides itself three seconds
 * after the last touch while the video plays, and a touch anywhere over the video shows it again.
 * <p>
 * What the user does is posted on the EventBus, so a class can follow it: play or pause as a
 * VideoStateEvent, a seek as a VideoProgressEvent (percent of the video, 0 to 100), the
 * full-screen button as a FullScreenEvent. It drives any MediaController.MediaPlayerControl:
 * IjkVideoPlayer hands itself over in setMediaController.
 */
public class IjkMediaController extends LinearLayout {

    private static final int SHOW_TIMEOUT_MS = 3000;
    private static final int PROGRESS_INTERVAL_MS = 500;
    private static final int SEEK_MAX = 1000;

    private MediaController.MediaPlayerControl player;

    private final LinearLayout bar;
    private final ImageButton ibPlay;
    private final TextView tvPosition;
    private final SeekBar seekBar;
    private final TextView tvDuration;
    private final ImageButton ibFullSrc;
    private final CornerIcon fullIcon;

    private boolean fullScreen;
    private boolean dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying() && !dragging) {
                hide();
            }
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing() && isAttachedToWindow()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public IjkMediaController(Context context) {
        this(context, null);
    }

    public IjkMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);

        int padding = dp(8);
        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        bar.setPadding(padding / 2, 0, padding / 2, 0);
        // The bar takes its own touches, so a tap between its buttons does not reach the page.
        bar.setClickable(true);

        ibPlay = new ImageButton(context);
        ibPlay.setBackgroundColor(0);
        ibPlay.setImageResource(android.R.drawable.ic_media_play);
        ibPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        bar.addView(ibPlay, new LayoutParams(dp(40), dp(40)));

        tvPosition = timeText(context);
        bar.addView(tvPosition, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(seekListener);
        LayoutParams seekParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        seekParams.leftMargin = padding;
        seekParams.rightMargin = padding;
        bar.addView(seekBar, seekParams);

        tvDuration = timeText(context);
        bar.addView(tvDuration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ibFullSrc = new ImageButton(context);
        ibFullSrc.setBackgroundColor(0);
        fullIcon = new CornerIcon(dp(2));
        ibFullSrc.setImageDrawable(fullIcon);
        ibFullSrc.setPadding(padding + padding / 2, padding + padding / 2, padding + padding / 2, padding + padding / 2);
        ibFullSrc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIbFullSrc(!fullScreen);
                EventBus.getInstance().post(new FullScreenEvent(fullScreen));
                show();
            }
        });
        bar.addView(ibFullSrc, new LayoutParams(dp(40), dp(40)));

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        updateState();
    }

    /**
     * The player this bar shows and drives; null to detach it.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        updateState();
    }

    /**
     * Marks the full-screen button: true shows "leave full screen", false "full screen". Posts
     * nothing.
     */
    public void setIbFullSrc(boolean fullScreen) {
        this.fullScreen = fullScreen;
        fullIcon.setShrink(fullScreen);
    }

    /**
     * Shows or hides the full-screen button.
     */
    public void setIvFullVisible(boolean visible) {
        ibFullSrc.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the bar; it hides again three seconds later while the video plays. */
    public void show() {
        show(SHOW_TIMEOUT_MS);
    }

    /** Shows the bar; with a timeout of 0 it stays until hide(). */
    public void show(int timeoutMs) {
        bar.setVisibility(VISIBLE);
        updateState();
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        if (timeoutMs > 0) {
            postDelayed(hideRunnable, timeoutMs);
        }
    }

    public void hide() {
        bar.setVisibility(GONE);
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
    }

    public boolean isShowing() {
        return bar.getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ibPlay.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        ibFullSrc.setEnabled(enabled);
    }

    /**
     * Shows the bar on every touch over the video, then lets the touch go on: only the bar's own
     * controls take it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            show();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Brings the play button and the times up to the player's state; the player calls it when the
     * state changes.
     */
    public void updateState() {
        boolean playing = player != null && player.isPlaying();
        ibPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateProgress();
        if (playing && isShowing()) {
            removeCallbacks(progressRunnable);
            post(progressRunnable);
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
        } else if (!playing && player != null) {
            // A paused or finished video keeps its bar in view.
            bar.setVisibility(VISIBLE);
            removeCallbacks(hideRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShowing()) {
            post(progressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            if (player instanceof IjkVideoPlayer) {
                ((IjkVideoPlayer) player).pauseByUser();
            } else {
                player.pause();
            }
            EventBus.getInstance().post(new VideoStateEvent(false));
        } else {
            player.start();
            EventBus.getInstance().post(new VideoStateEvent(true));
        }
        updateState();
        show();
    }

    private void updateProgress() {
        if (dragging) {
            return;
        }
        int duration = player == null ? -1 : player.getDuration();
        int position = player == null ? 0 : player.getCurrentPosition();
        if (duration > 0) {
            seekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
            seekBar.setSecondaryProgress(player.getBufferPercentage() * SEEK_MAX / 100);
            tvDuration.setText(formatTime(duration));
        } else {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            tvDuration.setText(formatTime(0));
        }
        tvPosition.setText(formatTime(position));
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser || player == null) {
                return;
            }
            int duration = player.getDuration();
            if (duration > 0) {
                tvPosition.setText(formatTime((int) ((long) duration * progress / SEEK_MAX)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            dragging = true;
            show(0);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            if (player != null) {
                int duration = player.getDuration();
                if (duration > 0) {
                    int progress = bar.getProgress();
                    player.seekTo((int) ((long) duration * progress / SEEK_MAX));
                    EventBus.getInstance().post(new VideoProgressEvent(progress * 100 / SEEK_MAX));
                }
            }
            updateState();
            show();
        }
    };

    private TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setText(formatTime(0));
        return text;
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The full-screen icon: four white corners pointing out ("full screen"), or in ("leave full
     * screen") when shrink is set.
     */
    private static class CornerIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean shrink;

        CornerIcon(int strokeWidth) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.SQUARE);
        }

        void setShrink(boolean shrink) {
            this.shrink = shrink;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = paint.getStrokeWidth();
            float left = b.left + inset;
            float top = b.top + inset;
            float right = b.right - inset;
            float bottom = b.bottom - inset;
            float arm = Math.min(right - left, bottom - top) / 3f;
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            float gap = shrink ? arm / 3f : 0;
            // Each corner: its point and the directions of its two arms.
            float[][] corners = {
                    {left, top, 1, 1}, {right, top, -1, 1}, {left, bottom, 1, -1}, {right, bottom, -1, -1}};
            for (float[] c : corners) {
                if (shrink) {
                    // The corner sits near the centre with its arms pointing outwards.
                    float x = cx - c[2] * gap;
                    float y = cy - c[3] * gap;
                    canvas.drawLine(x, y, x - c[2] * arm, y, paint);
                    canvas.drawLine(x, y, x, y - c[3] * arm, paint);
                } else {
                    canvas.drawLine(c[0], c[1], c[0] + c[2] * arm, c[1], paint);
                    canvas.drawLine(c[0], c[1], c[0], c[1] + c[3] * arm, paint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return -1;
        }

        @Override
        public int getIntrinsicHeight() {
            return -1;
        }
    }
}
