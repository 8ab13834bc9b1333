/*
 * Drives the homework setting wizard under Robolectric against a stub server with a teacher logged
 * in, and checks what a submit sends and where it leads. Each test first calls open(), which waits
 * until the pager has its adapter and the class list on the last page holds two rows. page() and
 * classList() move the pager to reach a page's views, turn() scrolls a wheel by touch events, and
 * row() lays out a list and taps a row. The tests then read the server's recorded configs or
 * per-class days, so a refused submit must leave them unchanged.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.views.pickerview.WheelView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.HomeworkClass;
import com.alvodex.teacher.model.HomeworkSetting;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.HomeworkRoutes;
import stubserver.StubServer;

/** The homework setting wizard: grade, book, unit, dates, frequency and classes, then submit. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSettingActivityTest {

    /**
     * Owns the server and every screen a test opens; tearDown closes them so no wizard outlives
     * its test.
     */
    private HomeworkScreens screens;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        screens = new HomeworkScreens();
        // Kept for the HomeworkRoutes.of lookups that read what the wizard sent to the server.
        server = screens.server;
    }

    @After
    public void tearDown() {
        // Destroys the opened screens in reverse order, then stops the server.
        screens.close();
    }

    /** The wizard once its pages are built and the teacher's two classes are on the last page. */
    private HomeworkSettingActivity open() throws Exception {
        HomeworkSettingActivity activity = screens.open(HomeworkSettingActivity.class, new Intent());
        // The adapter is checked before classList, which returns null until it exists; the row
        // count of two is the logged-in teacher's classes. classList also leaves the pager on its
        // last page.
        assertTrue(await(() -> activity.vpHomeworkSetting.getAdapter() != null && classList(activity) != null
                && classList(activity).getAdapter().getItemCount() == 2));
        return activity;
    }

    /** Shows the wizard page of that title and returns it. */
    private static View page(HomeworkSettingActivity activity, int title) {
        // Only pages the pager has built exist as children, so each index is shown in turn before
        // its children are searched.
        ViewPager pager = activity.vpHomeworkSetting;
        String text = activity.getString(title);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // Idling the main looper lets the pager build the page's views after the jump.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                // A page is matched by its tag, which must equal the title string; neighbouring
                // pages kept as children are searched too.
                if (text.equals(pager.getChildAt(c).getTag())) {
                    return pager.getChildAt(c);
                }
            }
        }
        // No built page carries that title at any index.
        throw new AssertionError("no page " + text);
    }

    private static RecyclerView classList(HomeworkSettingActivity activity) {
        ViewPager pager = activity.vpHomeworkSetting;
        if (pager.getAdapter() == null) {
            return null;
        }
        // The last index is the class page; jumping without animation and idling builds it before
        // the lookup below.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (RecyclerView) pager.findViewWithTag(activity.getString(R.string.title_class)).findViewById(R.id.recycler_view);
    }

    /** Drags the wheel down by rows and lets it settle, as a finger would. */
    private static void turn(WheelView wheel, int rows) {
        // One row is taken as 40 dp in pixels; at density 2.0 it is 80 px, so turning 3 rows moves
        // the finger from y 500 to y 260.
        float row = wheel.getResources().getDisplayMetrics().density * 40;
        long now = android.os.SystemClock.uptimeMillis();
        // All three events share the same down time; the move and the up are stamped one and two
        // seconds later at the same end point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
        // Lets 300 ms pass before computeScroll, so the wheel's scroll can finish and settle on a
        // row.
        android.os.SystemClock.sleep(300);
        wheel.computeScroll();
    }

    private static void row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 2000 makes the list bind its rows; without a
        // layout there is no view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeworkIsSetForAClassAndTheListOpens() throws Exception {
        HomeworkSettingActivity activity = open();
        // The frequency wheel is turned by three rows; the server's days for the class below
        // reflect that choice.
        turn((WheelView) page(activity, R.string.title_frequency).findViewById(R.id.wheel_view), 3);
        RecyclerView classes = classList(activity);
        // A tap toggles a row; tapping both rows leaves no class (see the next test), so after
        // this tap exactly one class stays chosen.
        row(classes, 1);
        // The preview button on the class page submits the setting.
        page(activity, R.string.title_class).findViewById(R.id.btn_preview_homework).performClick();
        // 三年级一班's homework is set already: the teacher confirms setting it anew
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();

        // The list screen is started only after the server answers, so its start is awaited.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkAndOCRWorkActivity.class.getName(), list.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing extra fails the check.
        assertEquals(1, list.getIntExtra("homeworkShowType", 0));
        // LocalDate.toString gives the ISO yyyy-MM-dd form, the same form as the extra and the
        // server's day dates.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(tomorrow, list.getStringExtra("Homework_start_time"));
        HomeworkSetting setting = (HomeworkSetting) list.getSerializableExtra("homeworkSetting");
        assertEquals(1, setting.getSelectedClasses().size());
        assertTrue(activity.isFinishing());

        // From tomorrow on, class 3101 has the new homework, pending until released; 3102 keeps its own.
        List<HomeworkRoutes.Day> days = HomeworkRoutes.of(server).daysOf(3101);
        // Zero-padded ISO dates sort as strings, so compareTo drops exactly the days before
        // tomorrow.
        days.removeIf(day -> day.date.compareTo(tomorrow) < 0);
        // With the chosen frequency the class gets two days: tomorrow and the day after.
        assertEquals(2, days.size());
        assertEquals(tomorrow, days.get(0).date);
        assertEquals("hw-3a-0101", days.get(0).courseId);
        assertEquals(LocalDate.now().plusDays(2).toString(), days.get(1).date);
        assertTrue(days.stream().noneMatch(day -> day.released));
        assertTrue(HomeworkRoutes.of(server).daysOf(3102).stream().allMatch(day -> day.released));
    }

    @Test
    public void withNoClassChosenNothingIsSubmitted() throws Exception {
        // The configs are snapshot as text before the wizard opens, and the string is compared
        // afterwards.
        String settings = HomeworkRoutes.of(server).configs.toString();
        HomeworkSettingActivity activity = open();
        RecyclerView classes = classList(activity);
        // Both rows are tapped, which leaves no class chosen.
        row(classes, 0);
        row(classes, 1);
        page(activity, R.string.title_class).findViewById(R.id.btn_preview_homework).performClick();
        // Idling runs the work the click posted, including the toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.tip_no_class), ShadowToast.getTextOfLatestToast());
        assertEquals(settings, HomeworkRoutes.of(server).configs.toString());
        // Nothing was started, so the list screen never opened.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        String settings = HomeworkRoutes.of(server).configs.toString();
        HomeworkSettingActivity activity = open();
        // Builds a setting by hand whose end is one day before its start, with one class, and
        // hands it straight to the presenter, skipping the pages.
        HomeworkSetting setting = new HomeworkSetting();
        HomeworkClass start = new HomeworkClass();
        start.setYear(2026);
        start.setMonth(2);
        start.setDay(5);
        HomeworkClass end = new HomeworkClass();
        end.setYear(2026);
        end.setMonth(2);
        end.setDay(4);
        setting.setSelectedStartTime(start);
        setting.setSelectedEndTime(end);
        ClassInfo class3101 = new ClassInfo();
        class3101.setId(3101);
        setting.addClass(class3101);
        activity.presenter.addStudent(setting);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The presenter refuses with the wrong-time tip and sends nothing, as the unchanged
        // configs show.
        assertEquals(activity.getString(R.string.tip_wrong_time), ShadowToast.getTextOfLatestToast());
        assertEquals(settings, HomeworkRoutes.of(server).configs.toString());
    }
}
