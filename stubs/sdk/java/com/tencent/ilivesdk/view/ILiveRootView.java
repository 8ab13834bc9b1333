// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout showing one user's video: it fills itself black while rendering. */
public class ILiveRootView extends FrameLayout {
    private String identifier;
    private boolean rendering;

    public ILiveRootView(Context context) {
        this(context, null);
    }

    public ILiveRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ILiveRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Starts showing the given user's video; false for an empty identifier. */
    public boolean render(String identifier, int srcType) {
        if (identifier == null || identifier.isEmpty()) {
            return false;
        }
        this.identifier = identifier;
        rendering = true;
        invalidate();
        return true;
    }

    public boolean isRendering() {
        return rendering;
    }

    /** The user last given to render, or null. */
    public String getIdentifier() {
        return identifier;
    }

    /** Stops showing video; getIdentifier keeps the last user. */
    public void closeVideo() {
        rendering = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rendering) {
            canvas.drawColor(Color.BLACK);
        }
    }
}
