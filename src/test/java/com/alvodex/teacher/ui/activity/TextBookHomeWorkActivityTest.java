/*
 * Tests one day's homework screen, reached either from the homework list or from an intent the
 * test builds by hand. HomeworkScreens supplies the running StubServer and opens each activity.
 * HomeworkRoutes reads back the days the server holds for a class. The first test follows the list
 * into a day and checks a class's results. The other two open a day two days ahead for class 3101
 * and confirm a delete or a delay through two dialogs in turn. They then read the server's days
 * once the screen is finishing.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.model2.CourseInfo;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.HomeworkSchedule;
import com.alvodex.teacher.model.HomeworkSchedules;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HomeworkRoutes;
import stubserver.StubServer;

/** One day's homework: a class's results, and deleting or delaying a day to come. */
@RunWith(RobolectricTestRunner.class)
public class TextBookHomeWorkActivityTest {

    /**
     * Built anew for each test and closed in tearDown. Its server is kept so the routes can be
     * queried after a change.
     */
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

    /**
     * Lays the list out at exactly 1080 by 4000 pixels so its rows get bound. Without a layout
     * pass, findViewHolderForAdapterPosition returns null for a row that was never laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysResultsOfAClassFromTheList() throws Exception {
        // The list screen is opened with homeworkShowType 2, and its first row is expected to open
        // the day screen.
        HomeworkAndOCRWorkActivity list = screens.open(HomeworkAndOCRWorkActivity.class, new Intent().putExtra("homeworkShowType", 2));
        RecyclerView rows = list.findViewById(R.id.rv_homework_content);
        assertTrue(await(() -> rows.getAdapter().getItemCount() > 0));
        // row lays the list out before the click, so row 0 has a holder to tap.
        row(rows, 0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TextBookHomeWorkActivity.class.getName(), opened.getComponent().getClassName());

        TextBookHomeWorkActivity day = screens.open(TextBookHomeWorkActivity.class, opened);
        assertEquals("Unit 1 Hello! 单词", day.tvHomeworkName.getText().toString());
        // Both classes have the day's homework: the teacher picks one.
        assertEquals(View.VISIBLE, day.ibSelect.getVisibility());
        // Confirms the class choice in the picker. The grade name checked below is the class that
        // ends up shown after this click.
        day.findViewById(R.id.tv_comfirm_change_course).performClick();

        RecyclerView results = day.rvShowStudentResult;
        // The adapter can still be null at first, so the wait checks for null before asking for
        // four result rows.
        assertTrue(await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 4));
        assertEquals("三年级一班", day.tvGradeName.getText().toString());
        assertEquals(3, day.rvTab.getAdapter().getItemCount());
        // The percentage is compared as the exact displayed string, percent sign included.
        assertEquals("50%", day.tvTextBookFinishPresent.getText().toString());
        assertEquals("李雷", text(row(results, 0), R.id.tv_student_name));
        // Only the visibility of the not-finished mark is checked; row 2 is expected to be a
        // student who has not finished.
        assertEquals(View.VISIBLE, row(results, 2).findViewById(R.id.tv_no_finish).getVisibility());
    }

    /** The day's screen of class 3101's homework dayOffset days from today, as the list opens it. */
    private TextBookHomeWorkActivity openDay(int dayOffset, String courseId) {
        // The id and the name are the same string. Only the id is matched later against the
        // server's days.
        CourseInfo course = new CourseInfo();
        course.setCourseId(courseId);
        course.setCourseName(courseId);
        HomeworkSchedule schedule = new HomeworkSchedule();
        schedule.setGroupId(3101);
        schedule.setGroupName("三年级一班");
        // With dayOffset 2 the day lies after the today extra. The tests expect the header action
        // to be visible for such a day.
        schedule.setHomeworkDate(LocalDate.now().plusDays(dayOffset).toString());
        schedule.setCourse(course);
        HomeworkSchedules schedules = new HomeworkSchedules();
        schedules.setHomeworkSchedules(Collections.singletonList(schedule));
        // The schedule list holds one entry, so the screen has a single class and course to act
        // on.
        Intent intent = new Intent().putExtra("HOMEWORK_SCHEDULE_DATA", schedules)
                .putExtra("today", LocalDate.now().toString());
        return screens.open(TextBookHomeWorkActivity.class, intent);
    }

    @Test
    public void aDayToComeIsDeleted() throws Exception {
        TextBookHomeWorkActivity day = openDay(2, "hw-3a-0102");
        assertEquals(View.VISIBLE, day.tvHeaderRight.getVisibility());

        day.tvHeaderRight.performClick();
        // getLatestDialog is read again after the first click, so it returns the confirmation that
        // the delete row opened, not the action sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_homework).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();

        // The test waits for the screen to finish before it reads the days stored on the server.
        assertTrue(await(day::isFinishing));
        List<HomeworkRoutes.Day> days = HomeworkRoutes.of(server).daysOf(3101);
        assertTrue(days.stream().noneMatch(item -> item.courseId.equals("hw-3a-0102")));
        // Class 3101 should keep two days once hw-3a-0102 is gone.
        assertEquals(2, days.size());
    }

    @Test
    public void delayingADayMovesItAndTheDaysAfter() throws Exception {
        TextBookHomeWorkActivity day = openDay(2, "hw-3a-0102");

        day.tvHeaderRight.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delay_homework).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();

        assertTrue(await(day::isFinishing));
        List<HomeworkRoutes.Day> days = HomeworkRoutes.of(server).daysOf(3101);
        // Delaying moves hw-3a-0102 from today plus 2 to today plus 4, and pushes the next course,
        // hw-3a-0103, to today plus 5. They sit at indexes 1 and 2 of the class's days.
        assertEquals(LocalDate.now().plusDays(4).toString(), days.get(1).date);
        assertEquals("hw-3a-0102", days.get(1).courseId);
        assertEquals(LocalDate.now().plusDays(5).toString(), days.get(2).date);
        assertEquals("hw-3a-0103", days.get(2).courseId);
    }
}
