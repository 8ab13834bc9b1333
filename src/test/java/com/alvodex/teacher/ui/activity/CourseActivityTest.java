/*
 * Runs the live course screen end to end. setUp logs in through ClassroomFixture (token saved,
 * live and IM session, class group joined), fetches and saves the lesson, and registers this test
 * on the app's EventBus. It then opens CourseActivity with open-class extras, answers the
 * draw-over-apps request and waits until the member count reads 3. Tests drive the pager, buttons,
 * back key, IM delivery and live-room updates, then check messages sent through TIMManager
 * (filtered by sent()), reports recorded by the server through ClassroomRoutes, and bus events
 * collected in events. tearDown unregisters, destroys the screen, deletes the lesson files and
 * stops the server.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.activity.ClassroomFixture.GROUP_ID;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.famousClassExtras;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.open;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.pager;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.studentSends;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import apphost.Device;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.event.EndCourseEvent;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.ui.course.CoursePresenter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.otto.Subscribe;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ClassroomRoutes;
import stubserver.StubServer;

/** The live classroom as the teacher uses it, against the server stand-in and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    private StubServer server;
    private ActivityController<CourseActivity> controller;
    /**
     * Holds every RemoteMessage and EndCourseEvent posted on the bus while the test is registered,
     * in order. Tests read the first or the last entry.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ClassroomFixture.startAndLogIn();
        ClassroomFixture.fetchLesson();
        // Registration comes before the screen opens, so events posted while it opens are captured
        // too.
        EventBus.getInstance().register(this);
        // Passes a dead time of 0. famousClassExtras sets the start to now, the end 40 minutes
        // later and 3 forced-offline minutes.
        controller = open(famousClassExtras(0L));
        // the classroom asks to draw its video window over other apps; the user allows
        waitFor(() -> Device.answer(controller.get()));
        // Tests begin only once the member view shows 3. The same wait is repeated after every
        // reopen.
        waitFor(() -> "3".equals(members().getText().toString()));
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
        controller.pause().stop().destroy();
        ClassroomFixture.clearLessonFiles();
        server.stop();
    }

    @Subscribe
    public void onRemoteMessage(RemoteMessage message) {
        events.add(message);
    }

    @Subscribe
    public void onEndCourse(EndCourseEvent event) {
        events.add(event);
    }

    private TextView members() {
        return (TextView) controller.get().findViewById(R.id.tv_members);
    }

    /**
     * Collects the payload of every sent message in the conversation of the given type and peer
     * whose first element is a custom element. Messages with other first elements are skipped, so
     * tests see only custom payloads.
     */
    private List<String> sent(TIMConversationType type, String peer) {
        List<String> texts = new ArrayList<>();
        for (TIMMessage message : TIMManager.getSentMessages()) {
            if (message.getConversation().getType() == type && peer.equals(message.getConversation().getPeer())
                    && message.getElement(0) instanceof TIMCustomElem) {
                // Decodes the bytes with the platform default charset, the same one studentSends
                // uses when it encodes with getBytes().
                texts.add(new String(((TIMCustomElem) message.getElement(0)).getData()));
            }
        }
        return texts;
    }

    @Test
    public void openingAClassShowsTheLessonPagesAndEntersTheRoom() throws Exception {
        // header, key words; word, video, reading tip and reading, choice tip and choice; listening
        // cover and item; achievements
        assertEquals(11, pager(controller.get()).getAdapter().getCount());
        // The presenter and the pager adapter must agree on the 11 pages.
        assertEquals(11, controller.get().getPresenter().getCount());
        assertEquals("3", members().getText().toString());
        // The ACTIVE_IN report arrives after opening, so it is waited for first. The assertion
        // that follows is what fails the test, because waitFor alone never fails.
        waitFor(() -> ClassroomRoutes.of(server).reports().toString().contains("DEBUG_TEACHER_CLASS_ACTIVE_IN"));
        assertTrue(ClassroomRoutes.of(server).reports().toString().contains("DEBUG_TEACHER_CLASS_ACTIVE_IN"));
    }

    @Test
    public void turningEachPageRelaysItToTheClassGroup() {
        // Moving from item 0 through items 1 to 10 is expected to relay exactly ten coursePage
        // commands. The last one, for item 10, is checked to carry pageIndex 9.
        for (int page = 1; page < 11; page++) {
            pager(controller.get()).setCurrentItem(page);
            // Idling after each change lets that change's handling and sending run before the next
            // page is set.
            waitForIdle();
        }
        List<String> turns = new ArrayList<>();
        // Only messages to the class group that contain a coursePage command are counted; other
        // group commands are ignored.
        for (String message : sent(TIMConversationType.Group, GROUP_ID)) {
            if (message.contains("\"command\":\"coursePage\"")) {
                turns.add(message);
            }
        }
        assertEquals(10, turns.size());
        assertTrue(turns.get(9), turns.get(9).contains("\"pageIndex\":9"));
    }

    @Test
    public void theDicePicksAStudentAndInvitesThemToSpeak() throws Exception {
        // Adds a member to the IM group so the dice has a student to pick. The test expects the
        // pick to land on stu_2001.
        TIMGroupManager.addGroupMember(GROUP_ID, "stu_2001", "小明");
        controller.get().findViewById(R.id.ivCall).performClick();
        // The invitation must go as a one-to-one (C2C) custom message to the picked student and
        // contain teacherInteract.
        waitFor(() -> !sent(TIMConversationType.C2C, "stu_2001").isEmpty());
        assertTrue(sent(TIMConversationType.C2C, "stu_2001").get(0).contains("teacherInteract"));
        // The next-member label lives in the floating video window, so it is searched in every
        // window root rather than in the activity.
        TextView next = (TextView) findFloating(R.id.tv_next_member);
        assertNotNull(next);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("小明", next.getText().toString());
    }

    @Test
    public void aStudentsMessageReachesThePages() {
        // studentSends delivers through TIMManager and idles the looper, so the bus event is
        // already in events here. Exactly one event is expected.
        studentSends("stu_2001", "{\"type\":\"flow\",\"command\":\"selectWord\",\"parameter\":\"apple\"}");
        assertEquals(1, events.size());
        RemoteMessage message = (RemoteMessage) events.get(0);
        assertEquals("selectWord", message.getCommand());
        assertTrue(message.isFromStudent);
    }

    @Test
    public void confirmingTheExitEndsTheClassEarlyAndReportsIt() throws Exception {
        // Back opens a SweetAlertDialog; its confirm button ends the class.
        controller.get().onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> ClassroomRoutes.of(server).reports().toString().contains("DEBUG_TEACHER_CLASS_ACTIVE_OUT"));
        List<ClassroomRoutes.Report> reports = ClassroomRoutes.of(server).reports();
        // The last report must be the ACTIVE_OUT one, filed as famous_status under the open class
        // id.
        ClassroomRoutes.Report out = reports.get(reports.size() - 1);
        assertEquals("famous_status open-101", out.kind + " " + out.id);
        assertTrue(out.content.toString().contains("DEBUG_TEACHER_CLASS_ACTIVE_OUT"));
        // The last bus event must be an EndCourseEvent of type EARLY. An endCourse command must
        // also have reached the class group.
        EndCourseEvent end = (EndCourseEvent) events.get(events.size() - 1);
        assertEquals(CoursePresenter.FinishType.EARLY, end.finishType);
        assertTrue(sent(TIMConversationType.Group, GROUP_ID).toString().contains("\"command\":\"endCourse\""));
        assertTrue(controller.get().isFinishing());
    }

    /** With ten minutes or more per turn, a student's countdown on camera shows two-digit minutes. */
    @Test
    public void anElevenMinuteTurnOnCameraCountsDownInTwoDigitMinutes() throws Exception {
        // Destroys the screen opened in setUp first, so only one course screen runs when it is
        // reopened with 11 forced-offline minutes.
        controller.pause().stop().destroy();
        Bundle extras = famousClassExtras(0L);
        extras.putLong("minutes_force_offline", 11);
        controller = open(extras);
        waitFor(() -> Device.answer(controller.get()));
        waitFor(() -> "3".equals(members().getText().toString()));
        // Simulates the live room reporting that stu_2001 turned on camera video, which starts the
        // countdown the test reads.
        ILiveRoomManager.deliverEndpointsUpdate(ILiveConstants.TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO, "stu_2001");
        TextView countdown = (TextView) controller.get().findViewById(R.id.tv_interactive_time);
        waitFor(() -> countdown.getText().length() > 0);
        // the first tick comes a moment after the start: "10:59" (or "11:00")
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("1[01]:\\d\\d"));
    }

    private void waitForIdle() {
        // Runs the main looper's queued tasks once, without waiting or sleeping.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View findFloating(int id) {
        // The video window is added to the window manager above the screen, not into its layout.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
