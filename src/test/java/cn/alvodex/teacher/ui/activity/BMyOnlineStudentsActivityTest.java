/*
 * Tests the list of online students who invited the teacher, against a local server seeded with
 * three invitations. setUp logs in, builds the activity and idles until rows arrive, so each test
 * starts with a bound list; name reads the student name shown in a row. Tapping a row opens the
 * detail screen with that student's id, except for an invitation the server treats as too old,
 * which shows a toast and opens nothing.
 */
package cn.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apphost.AppHost;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The online students who invited the teacher, from the stand-in, and the step into one of them. */
@RunWith(RobolectricTestRunner.class)
public class BMyOnlineStudentsActivityTest {

    private StubServer server;
    private ActivityController<BMyOnlineStudentsActivity> controller;
    private BMyOnlineStudentsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
        controller = Robolectric.buildActivity(BMyOnlineStudentsActivity.class).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.rv_my_invited_online_students);
        // Waiting here lets every test read rows 0 to 2 by position.
        TestSession.idleUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    private String name(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_online_student_name)).getText().toString();
    }

    @Test
    public void theSeededInvitationsAreListed() {
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("李小雨", name(0));
        assertEquals("周晴", name(2));
        // The warning text is expected to include the invitation count, 3.
        assertTrue(((TextView) activity.findViewById(R.id.tv_warring)).getText().toString().contains("3"));
    }

    @Test
    public void aStudentStillWaitingOpensTheirInvitations() throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peekNextStartedActivity leaves the recorded intent in place, so getNextStartedActivity
        // below can still take it.
        TestSession.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BMyInvitedStudentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(30001L, opened.getLongExtra("studentId", 0));
    }

    @Test
    public void anInvitationTooOldTimesOut() throws Exception {
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSession.idleUntil(() -> ShadowToast.getLatestToast() != null);

        // The old invitation in row 2 gets the time-out toast instead of a screen change.
        assertEquals("time out", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
