/*
 * Lets the user drag a frame layout within its parent by changing its translation. A gesture
 * starts in startDrag. onInterceptTouchEvent steals it from the children once it passes the slop,
 * and onTouchEvent moves the view for touches no child took. Setting any touch listener turns
 * dragging off until it is set to null.
 */
package cn.alvodex.teacher.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout the user can drag around inside its parent. A move beyond the touch slop drags
 * (children still get taps); the position is kept in translationX/Y and stays within the parent.
 * While an OnTouchListener is set (the full-screen gestures) the layout does not drag.
 */
public class DragFramLayout extends FrameLayout {

    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the view's own coordinates move with it while it is
     * translated.
     */
    private float downRawX, downRawY;
    private float startTranslationX, startTranslationY;
    private boolean dragging;
    private boolean dragEnabled = true;
    private OnTouchListener touchListener;

    public DragFramLayout(Context context) {
        this(context, null);
    }

    public DragFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        this.touchListener = listener;
    }

    private boolean canDrag() {
        return dragEnabled && touchListener == null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Not taking the down lets a child receive it, so taps still reach children.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && pastSlop(ev)) {
                    dragging = true;
                }
                // Once the slop is passed the gesture is intercepted: the child gets a cancel and
                // the following moves come to onTouchEvent.
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Taking the down here, when no child did, is what lets later moves and the up
                // arrive at all.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && pastSlop(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The new translation is the one at the down plus the finger's travel.
                    // Example: starting at 0, 0 and moving 40 px right and 10 px up gives 40, -10
                    // before clamping.
                    moveTo(startTranslationX + ev.getRawX() - downRawX, startTranslationY + ev.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a click on the layout.
                if (!dragging) performClick();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startDrag(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragging = false;
    }

    private boolean pastSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    /** Clamps the translation so the whole view stays inside the parent. */
    private void moveTo(float tx, float ty) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Example: a parent 1080 px wide and a view laid out from 800 to 1000 allow tx from
            // -800 to 80.
            tx = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), tx));
            ty = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), ty));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
