/*
 * Tests giving a unit's two courses to classes through a two-page ViewPager: the first page picks
 * classes, the second previews and submits. open builds the course list, starts the screen through
 * HomeworkScreens, and waits until the class page lists two classes. Pages are found by their
 * title strings, used as view tags. After submitting, HomeworkRoutes reads the days of classes
 * 3101 and 3102 from the StubServer. The second test checks that moving on with no class chosen
 * shows a toast and stays on page 0.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvodex.teacher.model2.HomeworkRequest.CourseSet.CourseSubmitItem;

import com.alvodex.teacher.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.HomeworkRoutes;
import stubserver.StubServer;

/** Homework by unit: the unit's courses given to the chosen classes from today. */
@RunWith(RobolectricTestRunner.class)
public class UnitHomeworkSettingActivityTest {

    private HomeworkScreens screens;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        screens = new HomeworkScreens();
        server = screens.server;
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The screen with unit 2's courses, once the teacher's classes are listed. */
    private UnitHomeworkSettingActivity open() throws Exception {
        // Only the course ids are set; the other fields of each item keep their defaults.
        ArrayList<CourseSubmitItem> courses = new ArrayList<>();
        for (String id : new String[]{"hw-3a-0201", "hw-3a-0202"}) {
            CourseSubmitItem item = new CourseSubmitItem();
            item.setCourseId(id);
            courses.add(item);
        }
        UnitHomeworkSettingActivity activity = screens.open(UnitHomeworkSettingActivity.class, new Intent().putExtra("unit_course_list", courses));
        // classes returns null until the class page exists, so the wait checks for null before
        // asking for two rows.
        assertTrue(await(() -> classes(activity) != null && classes(activity).getAdapter().getItemCount() == 2));
        return activity;
    }

    private static RecyclerView classes(UnitHomeworkSettingActivity activity) {
        // The ViewPager's pages carry their title strings as tags. A page not created yet gives
        // null here.
        View page = activity.vpHomeworkSetting.findViewWithTag(activity.getString(R.string.unit_title_class));
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    /**
     * Measures and lays out the list at 1080 by 2000 so the holder at that position exists before
     * it is clicked.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theUnitIsGivenToTheChosenClass() throws Exception {
        UnitHomeworkSettingActivity activity = open();
        // Position 0 is chosen. The later checks expect class 3101 to receive the courses and 3102
        // not to.
        click(classes(activity), 0);
        activity.vpHomeworkSetting.findViewWithTag(activity.getString(R.string.unit_title_class))
                .findViewById(R.id.iv_next_page).performClick();
        // Runs the main looper's pending work so the page switch shows before the current item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.vpHomeworkSetting.getCurrentItem());
        activity.vpHomeworkSetting.findViewWithTag(activity.getString(R.string.title_select_course_num))
                .findViewById(R.id.btn_preview_homework).performClick();

        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());

        // One course a homework day (Monday, Wednesday, Friday) from today, released at once.
        List<HomeworkRoutes.Day> days = HomeworkRoutes.of(server).daysOf(3101);
        // Keeps only the unit's courses, those with the hw-3a-02 prefix, dropping 3101's other
        // days from this list.
        days.removeIf(day -> !day.courseId.startsWith("hw-3a-02"));
        assertEquals(2, days.size());
        // The expected first date is today if today is a Monday, Wednesday or Friday, otherwise
        // the next such day. From a Tuesday one step reaches Wednesday; from a Saturday two steps
        // reach Monday.
        LocalDate first = LocalDate.now();
        while (first.getDayOfWeek() != DayOfWeek.MONDAY && first.getDayOfWeek() != DayOfWeek.WEDNESDAY
                && first.getDayOfWeek() != DayOfWeek.FRIDAY) {
            first = first.plusDays(1);
        }
        assertEquals(first.toString(), days.get(0).date);
        assertEquals("hw-3a-0201", days.get(0).courseId);
        // The first day is expected to be marked released.
        assertTrue(days.get(0).released);
        assertTrue(HomeworkRoutes.of(server).daysOf(3102).stream().noneMatch(day -> day.courseId.startsWith("hw-3a-02")));
    }

    @Test
    public void withoutAClassTheNextPageStaysShut() throws Exception {
        UnitHomeworkSettingActivity activity = open();
        activity.vpHomeworkSetting.findViewWithTag(activity.getString(R.string.unit_title_class))
                .findViewById(R.id.iv_next_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast text is compared exactly with the text the screen shows.
        assertEquals("至少选择一个班级", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.vpHomeworkSetting.getCurrentItem());
    }
}
