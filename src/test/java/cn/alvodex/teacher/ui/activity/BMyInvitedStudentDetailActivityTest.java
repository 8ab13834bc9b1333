/*
 * Checks the invitation detail screen for one student, opened with the student's id and name as
 * extras, against a local server seeded with two requested lesson times. The test ticks the first
 * time, presses accept, and idles until that row's check box becomes disabled, which marks it
 * taken. The second row must stay selectable.
 */
package cn.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** One student's invitations: the lesson times asked for, and taking one. */
@RunWith(RobolectricTestRunner.class)
public class BMyInvitedStudentDetailActivityTest {

    private StubServer server;
    /**
     * Set inside the test; tearDown destroys it without a null check, so every test here must
     * build it.
     */
    private ActivityController<BMyInvitedStudentDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void anAcceptedLessonTimeIsShownAsTaken() throws Exception {
        Intent intent = new Intent(CustomApplication.getAppContext(), BMyInvitedStudentDetailActivity.class)
                .putExtra("studentId", 30001L).putExtra("studentName", "李小雨");
        controller = Robolectric.buildActivity(BMyInvitedStudentDetailActivity.class, intent).setup();
        BMyInvitedStudentDetailActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_invited_student_groups);
        // Waiting for exactly two rows also confirms the seeded count before any row is used.
        TestSession.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        CheckBox first = (CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_invite_accept);
        assertTrue(first.isEnabled());

        first.performClick();
        activity.findViewById(R.id.btn_accept_invite).performClick();
        // The check box is fetched from the holder again on each check, since the list may rebind
        // its rows after the reply.
        TestSession.idleUntil(() -> !((CheckBox) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cb_invite_accept)).isEnabled());

        CheckBox taken = (CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_invite_accept);
        assertFalse(taken.isEnabled());
        // Besides being disabled, the taken row's label changes to the accepted text.
        assertEquals("已接受", taken.getText().toString());
        CheckBox other = (CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_invite_accept);
        // Accepting one time leaves the other row unchanged.
        assertTrue(other.isEnabled());
    }
}
