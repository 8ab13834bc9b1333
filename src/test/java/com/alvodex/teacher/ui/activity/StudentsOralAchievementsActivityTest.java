/*
 * Opens StudentsOralAchievementsActivity for oral test bj-zk-1, logged in as a seeded teacher. The
 * screen first shows an AlertDialog class picker. Picking a class, or cancelling, loads that
 * class's students into the RecyclerView. Each test calls open, which sets controller; tearDown
 * needs it. Tests then wait for the adapter's item count, and read rows through OcrTestHost.row
 * and view text through text().
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** One oral test's results: the teacher picks a class and sees its students' scores. */
@RunWith(RobolectricTestRunner.class)
public class StudentsOralAchievementsActivityTest {

    private StubServer server;
    private ActivityController<StudentsOralAchievementsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** Opens the results of test bj-zk-1 and waits for the class picker. */
    private AlertDialog open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentsOralAchievementsActivity.class)
                .putExtra("courseID", "bj-zk-1").putExtra("courseName", "北京中考英语听说模拟（一）");
        controller = Robolectric.buildActivity(StudentsOralAchievementsActivity.class, intent).setup();
        // The picker appears only after the class list has loaded.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private RecyclerView students() {
        return controller.get().findViewById(R.id.lv_default);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedClassShowsItsStudentsBestFirst() throws Exception {
        AlertDialog picker = open();
        // Two classes are offered. Item 0 is the first class name.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("三年级一班", picker.getListView().getAdapter().getItem(0));
        shadowOf(picker).clickOnItem(0);

        // The first class has four students.
        assertTrue(waitFor(() -> students().getAdapter().getItemCount() == 4));
        StudentsOralAchievementsActivity activity = controller.get();
        assertEquals("北京中考英语听说模拟（一）", text(activity.getWindow().getDecorView(), R.id.tv_header_title));
        assertEquals("三年级一班", text(activity.getWindow().getDecorView(), R.id.bt_select_city));
        // The total shows the full mark for the default score type.
        assertEquals("总分：40", text(activity.getWindow().getDecorView(), R.id.tv_totalScore));
        // Rows are ordered best score first, so row 0 holds the top score, 38.0, shown with one
        // decimal.
        View best = row(students(), 0);
        assertEquals("韩梅梅", text(best, R.id.tv_student_name));
        assertEquals("38.0", text(best, R.id.tv_student_score_progress));
        assertEquals("李雷", text(row(students(), 1), R.id.tv_student_name));
        // Rows 2 and 3 have no score, and show status text in tv_no_finish.
        assertEquals("未完成", text(row(students(), 2), R.id.tv_no_finish));
        assertEquals("测评中", text(row(students(), 3), R.id.tv_no_finish));
    }

    @Test
    public void anotherScoreTypeShowsThatScoreAndItsFullMark() throws Exception {
        shadowOf(open()).clickOnItem(0);
        assertTrue(waitFor(() -> students().getAdapter().getItemCount() == 4));

        // Switches the score type. Both the full mark and each row's score change to that type's
        // values.
        controller.get().findViewById(R.id.rb_read).performClick();

        assertEquals("总分：10", text(controller.get().getWindow().getDecorView(), R.id.tv_totalScore));
        assertEquals("10.0", text(row(students(), 0), R.id.tv_student_score_progress));
    }

    @Test
    public void aScoreTooSmallForItsBarIsShownBesideIt() throws Exception {
        // Item 1 is the second class, with two students.
        shadowOf(open()).clickOnItem(1);
        assertTrue(waitFor(() -> students().getAdapter().getItemCount() == 2));

        View jim = row(students(), 0);
        assertEquals("吉姆", text(jim, R.id.tv_student_name));
        // A small score is written in tv_no_finish beside the bar, and that view is made visible.
        assertEquals("2.0", text(jim, R.id.tv_no_finish));
        assertEquals(View.VISIBLE, jim.findViewById(R.id.tv_no_finish).getVisibility());
    }

    @Test
    public void closingThePickerWithoutAChoiceShowsTheFirstClass() throws Exception {
        // Cancelling without a choice falls back to the first class.
        open().cancel();

        assertTrue(waitFor(() -> students().getAdapter().getItemCount() == 4));
        assertEquals("三年级一班", text(controller.get().getWindow().getDecorView(), R.id.bt_select_city));
    }
}
