package cn.alvodex.teacher.views.scroller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller that makes every page change of a ViewPager last a fixed time, whatever distance or
 * speed the pager asks for. attachTo puts it in place of the pager's own scroller.
 */
public class ViewPagerScroller extends Scroller {

    private int scrollDuration = 600;

    private static final Interpolator EASE_OUT = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public ViewPagerScroller(Context context) {
        super(context, EASE_OUT);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    /** Same as {@link #setScrollDuration}. */
    public void setDuration(int duration) {
        setScrollDuration(duration);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * ViewPager has no setter for its scroller, so the private field is replaced. When that fails
     * the pager keeps its own timing.
     */
    public void attachTo(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
