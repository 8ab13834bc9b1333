// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout holding a fixed set of AVVideoViews: index 0 fills the layout, the others are
 * small windows stacked from the top on one side. The listener given to setSubCreatedListener is
 * told, on the main thread, that the sub views exist.
 */
public class AVRootView extends FrameLayout {
    public static final int LAYOUT_GRAVITY_LEFT = 0;
    public static final int LAYOUT_GRAVITY_RIGHT = 2;

    private static final int VIEW_COUNT = 10;
    private static final int DEFAULT_SUB_WIDTH = 160;
    private static final int DEFAULT_SUB_HEIGHT = 120;

    /** Told once the sub views exist. */
    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    private final AVVideoView[] views = new AVVideoView[VIEW_COUNT];
    private boolean localFullScreen;
    private int gravity = LAYOUT_GRAVITY_LEFT;
    private int subMarginX;
    private int subMarginY;
    private int subPadding;
    private int subWidth = DEFAULT_SUB_WIDTH;
    private int subHeight = DEFAULT_SUB_HEIGHT;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < VIEW_COUNT; i++) {
            views[i] = new AVVideoView(context);
            addView(views[i]);
        }
        layoutSubViews();
    }

    public void setLocalFullScreen(boolean fullScreen) {
        localFullScreen = fullScreen;
    }

    /** Shows the drawable resource behind the video cells; an unknown id is ignored. */
    public void setBackground(int resId) {
        try {
            setBackgroundResource(resId);
        } catch (Resources.NotFoundException e) {
            // nothing to show
        }
    }

    /** Side of the small windows: LAYOUT_GRAVITY_RIGHT puts them on the right, anything else left. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        layoutSubViews();
    }

    public void setSubMarginX(int margin) {
        subMarginX = margin;
        layoutSubViews();
    }

    public void setSubMarginY(int margin) {
        subMarginY = margin;
        layoutSubViews();
    }

    public void setSubPadding(int padding) {
        subPadding = padding;
        layoutSubViews();
    }

    public void setSubWidth(int width) {
        subWidth = width;
        layoutSubViews();
    }

    public void setSubHeight(int height) {
        subHeight = height;
        layoutSubViews();
    }

    public void setSubCreatedListener(final onSubViewCreatedListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSubViewCreated();
            }
        });
    }

    /** Binds a user to the view at index; false for an index out of range. */
    public boolean bindIdAndView(int index, int srcType, String identifier) {
        if (index < 0 || index >= VIEW_COUNT) {
            return false;
        }
        views[index].bind(identifier);
        return true;
    }

    /** The view at index, or null when out of range. */
    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < VIEW_COUNT ? views[index] : null;
    }

    /** Unbinds every user from the views. */
    public void clearUserView() {
        for (AVVideoView view : views) {
            view.bind(null);
        }
    }

    /** Tells the listener of each view bound to identifier about its first frame (see ILiveRoomManager). */
    public void renderFirstFrame(String identifier, int width, int height) {
        if (identifier == null) {
            return;
        }
        for (AVVideoView view : views) {
            if (identifier.equals(view.getIdentifier())) {
                view.firstFrame(width, height);
            }
        }
    }

    private void layoutSubViews() {
        views[0].setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int side = gravity == LAYOUT_GRAVITY_RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        for (int i = 1; i < VIEW_COUNT; i++) {
            LayoutParams params = new LayoutParams(subWidth, subHeight, Gravity.TOP | side);
            params.leftMargin = subMarginX;
            params.rightMargin = subMarginX;
            params.topMargin = subMarginY + (i - 1) * (subHeight + subPadding);
            views[i].setLayoutParams(params);
        }
    }
}
