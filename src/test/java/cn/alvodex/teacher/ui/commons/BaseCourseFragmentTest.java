/*
 * Checks behaviour that course pages inherit from BaseCourseFragment, using real pages hosted by
 * PageHostActivity. The first test moves the ViewPager from page 0 to page 1 and expects the
 * active flag to follow the current item. The second sends flings to a reading page built from
 * READING and expects an upward fling to show a popup window and a downward one to hide it.
 */
package cn.alvodex.teacher.ui.commons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import cn.alvodex.teacher.ui.fragment.BLearningReadingFrgment;
import cn.alvodex.teacher.ui.fragment.BTestTipCourseFragment;
import cn.alvodex.teacher.ui.fragment.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every page gets from its base: the current page, and the popup words' gestures. */
@RunWith(RobolectricTestRunner.class)
public class BaseCourseFragmentTest {

    /**
     * A lesson item of type 0 and subtype 113 whose testJsonStr is itself JSON, escaped twice:
     * once inside the outer JSON string and once for Java.
     */
    private static final String READING = "{\"type\":\"0\",\"subtype\":\"113\",\"testJsonStr\":"
            + "\"{\\\"title\\\":\\\"My School\\\",\\\"text\\\":\\\"I walk.\\\",\\\"popup\\\":[\\\"walk\\\"]}\"}";

    @Test
    public void onlyThePagersCurrentPageIsActive() {
        BTestTipCourseFragment first = BTestTipCourseFragment.newInstance("选择题", 1, "multiple_choice");
        BLearningReadingFrgment second = BLearningReadingFrgment.newInstance(READING);
        PageHostActivity host = PageHostActivity.start(first, second);
        assertTrue(first.active);
        assertFalse(second.active);

        ((ViewPager) host.findViewById(android.R.id.list)).setCurrentItem(1);
        // Idling the main looper runs the work left pending by the page change before the flags
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.active);
        assertTrue(second.active);
    }

    @Test
    public void swipeUpShowsThePopupWordsAndSwipeDownDismissesThem() {
        BLearningReadingFrgment page = BLearningReadingFrgment.newInstance(READING);
        PageHostActivity.start(page);

        // The down event starts at y 400 and the up event ends at y 100 with velocity -3000, an
        // upward swipe; the second fling mirrors it from 100 to 400 with velocity 3000.
        page.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0),
                MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 110, 100, 0), 0, -3000);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        page.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0),
                MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 110, 400, 0), 0, 3000);
        // The same latest popup window is checked again, now dismissed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
