/*
 * Tests the teaching-course screen for one schedule day against a StubServer. Each test starts the
 * server, logs a seeded teacher in, opens the screen with a date and a past flag, then taps list
 * rows and follows the intents or dialogs that result. Setup opens today's schedule and expects
 * two rows. The past-lesson test destroys that screen and reopens one three days back. Only the
 * first test builds the download screen, so tearDown destroys it only when it exists, before the
 * main controller and the server.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.model2.Course;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alvodex.teacher.R;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A day of the schedule: its lesson is downloaded and then checked; an open time is withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class TeachingCourseActivityTest {

    /**
     * A new server is started for each test and is stopped last in tearDown, after the screens are
     * destroyed.
     */
    private StubServer server;
    private ActivityController<TeachingCourseActivity> controller;
    /**
     * Stays null unless a test builds the download screen, which is why tearDown checks it.
     */
    private ActivityController<DownloadMultiResourceActivity> download;
    private TeachingCourseActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
        TestSession.giveStorage();
        // Today's schedule should hold two rows: row 0 is a lesson to come and row 1 is an open
        // time, as the first two tests use them.
        open(LocalDate.now(), false, 2);
    }

    /**
     * Builds the screen and runs it through setup (create, start, resume), then waits on the
     * condition that the list's adapter reports exactly rows items.
     */
    private void open(LocalDate day, boolean past, int rows) throws Exception {
        // The day travels as joda LocalDate.toString() text in yyyy-MM-dd form, under the clickDay
        // extra.
        Intent intent = new Intent(CustomApplication.getAppContext(), TeachingCourseActivity.class)
                .putExtra("clickDay", day.toString()).putExtra("is_past_schedule", past);
        controller = Robolectric.buildActivity(TeachingCourseActivity.class, intent).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.rv_teaching_course);
        // The list field is reassigned each time, so helpers such as lesson always read the screen
        // that open built last.
        TestSession.idleUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    @After
    public void tearDown() {
        if (download != null) {
            download.destroy();
        }
        controller.destroy();
        server.stop();
    }

    private String lesson(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so reading
        // a position that is not bound throws a NullPointerException here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_teaching_course_lesson)).getText().toString();
    }

    @Test
    public void aLessonToComeIsDownloadedThenChecked() throws Exception {
        assertEquals("Unit 1 Hello!  李小雨", lesson(0));
        // Tapping a lesson to come is expected to start the download screen first, not the check
        // screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent downloadIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadMultiResourceActivity.class.getName(), downloadIntent.getComponent().getClassName());

        // The schedule screen leaves the resumed state while the download screen is in front, as
        // it would on a device.
        controller.pause();
        download = Robolectric.buildActivity(DownloadMultiResourceActivity.class, downloadIntent).setup();
        // The check intent is expected on the schedule screen's shadow, not the download screen's.
        // peek leaves it queued, so the next line can still take it.
        TestSession.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCheckActivity.class.getName(), check.getComponent().getClassName());
        // The intent carries the lesson as a serialized Course and the work order as a long. The 0
        // default only applies if the extra is missing, and then the comparison with 70002 fails.
        assertEquals("L2001", ((Course) check.getSerializableExtra("courseJson")).getCourseID());
        assertEquals(70002L, check.getLongExtra("workOrderId", 0));
    }

    @Test
    public void anOpenTimeIsWithdrawn() throws Exception {
        // Row 1 is the open time; tapping it shows a dialog whose confirm button withdraws it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // After the withdrawal only the lesson row should remain, so the wait is for the count to
        // drop from 2 to 1.
        TestSession.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Unit 1 Hello!  李小雨", lesson(0));
    }

    @Test
    public void aFinishedLessonAsksForItsEvaluationAndTheDialogClosesOnTheWay() throws Exception {
        // Setup already opened today's screen. It is destroyed first so that tearDown's single
        // destroy covers the reopened screen.
        controller.destroy();
        // A day three days back, with the past flag set, should show one finished lesson.
        open(LocalDate.now().minusDays(3), true, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The wait runs until the latest dialog is a SweetAlertDialog, since it need not appear
        // right at the click.
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        Button evaluate = dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("去评价学生的表现吧", evaluate.getText().toString());

        evaluate.performClick();
        // The dialog must already be dismissed by the time the evaluation screen has been started.
        assertFalse(dialog.isShowing());
        Intent evaluation = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseEvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        // 70001 is the finished lesson's work order, unlike the 70002 of the lesson to come.
        assertEquals(70001L, evaluation.getLongExtra("workOrderId", 0));
    }
}
