/*
 * Lets a pager's finger swiping be turned off while keeping programmatic page changes.
 */
package cn.alvodex.teacher.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 * Swiping is on until setCanSlide(false).
 */
public class NoSlideViewPager extends ViewPager {

    private boolean canSlide = true;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public boolean isCanSlide() {
        return canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, super is never called, so the pager never starts a drag and children get every
        // touch.
        return canSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false passes untaken touches on to the parent.
        return canSlide && super.onTouchEvent(ev);
    }
}
