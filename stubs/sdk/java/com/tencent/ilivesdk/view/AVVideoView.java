// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** One video cell of an AVRootView: a plain view that fills itself black while bound to a user. */
public class AVVideoView extends View {
    private String identifier;
    private boolean rotate = true;
    private VideoListener videoListener;
    private GestureDetector gestureDetector;

    public AVVideoView(Context context) {
        super(context);
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /** The user bound to this view, or null. */
    public String getIdentifier() {
        return identifier;
    }

    void bind(String identifier) {
        this.identifier = identifier;
        invalidate();
    }

    void firstFrame(int width, int height) {
        if (videoListener != null && identifier != null) {
            videoListener.onFirstFrameRecved(width, height, 0, identifier);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (identifier != null) {
            canvas.drawColor(Color.BLACK);
        }
    }
}
