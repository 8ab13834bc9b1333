/*
 * Rates a finished lesson the way a teacher reaches it, and checks that a bad work order closes
 * the rating screen. Each test starts a StubServer and logs in first, and stops the server
 * afterwards. The main test opens a past day of the schedule, taps its only lesson and confirms
 * the dialog. It builds the rating screen from the Intent the schedule started, then fills in a
 * score and two comments and submits. It then reads back the JSON rating the server recorded and
 * waits for the confirmation toast.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;

import apphost.AfterClassHost;
import apphost.AppHost;

import com.alvodex.teacher.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.AfterRoutes;
import stubserver.StubServer;

/** Rating a finished lesson of the schedule, as its day's screen opens the rating. */
@RunWith(RobolectricTestRunner.class)
public class CourseEvaluationActivityTest {

    /**
     * Recreated for every test by setUp, so no recorded ratings carry over between tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AfterClassHost.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the rating screen directly, without the schedule, and runs it through setup(). Only
     * the work order id varies; the teacher id, avatar and name extras are fixed.
     */
    private ActivityController<CourseEvaluationActivity> open(long workOrderId) {
        Intent intent = new Intent().putExtra("workOrderId", workOrderId).putExtra("teacherID", 10001L)
                .putExtra("avatar_url", "").putExtra("username", "小明");
        return Robolectric.buildActivity(CourseEvaluationActivity.class, intent).setup();
    }

    @Test
    public void aFinishedLessonOfTheScheduleIsRatedAndTheStandInKeepsIt() throws Exception {
        // The schedule's day with a finished lesson, as ScheduleActivity opens it.
        Intent day = new Intent().putExtra("clickDay", LocalDate.now().minusDays(3).toString()).putExtra("is_past_schedule", true);
        // Three days back with is_past_schedule set, so the day lists finished lessons; the test
        // expects exactly one.
        ActivityController<TeachingCourseActivity> days = Robolectric.buildActivity(TeachingCourseActivity.class, day).setup();
        TeachingCourseActivity schedule = days.get();
        RecyclerView lessons = schedule.findViewById(R.id.rv_teaching_course);
        // The list fills asynchronously, so the test polls instead of reading the count right
        // after setup().
        assertTrue(await(() -> lessons.getAdapter().getItemCount() == 1));
        lessons.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming the alert dialog is what makes the schedule start the rating screen; without
        // it getNextStartedActivity would return null.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Robolectric records the Intent instead of launching it, so the test builds the next
        // screen from that Intent by hand.
        Intent opened = shadowOf(schedule).getNextStartedActivity();
        days.pause().stop().destroy();
        CourseEvaluationActivity activity = Robolectric.buildActivity(CourseEvaluationActivity.class, opened).setup().get();
        TextView courseName = activity.findViewById(R.id.tv_courseName);
        assertTrue(await(() -> "Unit 2 My Family".equals(courseName.getText().toString())));

        activity.findViewById(R.id.ll_evaluation_one).performClick();
        // The dialog's list is found by walking its window's views, because no id is used for it
        // here.
        ListView ratings = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Picks the row at position 1; the server later expects score 1 from this choice.
        ratings.performItemClick(null, 1, 1);
        activity.findViewById(R.id.ll_evaluation_three).performClick();
        ListView comments = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Rows 1 and 2 are checked, which the request sends as the comma-joined "1,2" in the
        // selected field.
        comments.setItemChecked(1, true);
        comments.setItemChecked(2, true);
        ArrayList<View> confirm = new ArrayList<>();
        // Finds the dialog's button by its visible text 确定 and clicks the first match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        activity.findViewById(R.id.ll_ok).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        // The server's record of rating bodies, filled when the rating screen posts.
        AfterRoutes stand = AfterRoutes.of(server);
        // The post runs in the background, so the test waits until at least one rating has arrived
        // before reading index 0.
        assertTrue(await(() -> !stand.ratings.isEmpty()));
        JsonObject rating = stand.ratings.get(0);
        // 70001 reaches the rating only through the Intent the schedule built, so this checks the
        // hand-off as well as the post.
        assertEquals(70001, rating.get("work_order_id").getAsLong());
        assertEquals(10001, rating.get("teacher_id").getAsLong());
        assertEquals(1, rating.get("score").getAsInt());
        assertEquals("讲解清晰，互动积极", rating.get("content").getAsString());
        assertEquals("1,2", rating.get("selected").getAsString());
        // The confirmation comes a second later, on the screen's thread.
        assertTrue(await(() -> "评价已提交".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anUnknownWorkOrderClosesTheScreen() throws Exception {
        CourseEvaluationActivity activity = open(1).get();
        // A work order id of 1 is unknown to the server, and the screen is expected to finish
        // itself once the lookup comes back.
        assertTrue(await(activity::isFinishing));
    }

    /**
     * Depth-first, parent before children. It returns root itself if it has the type, otherwise
     * the first match among the children in child order, or null when none matches.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
