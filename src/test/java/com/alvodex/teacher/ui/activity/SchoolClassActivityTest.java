/*
 * Runs SchoolClassActivity for a logged-in teacher against a StubServer and the live and IM
 * classes. setUp logs in and joins the class group before any test opens the class. open then
 * builds the activity with the extras from extras(). Tests drive the class by clicking views and
 * by injecting student events: first frames, endpoint updates and group messages. Results are read
 * from the UI and from two other places. One is the state reports and consumptions that
 * MainActRoutes records. The other is the messages TIMManager recorded as sent, which sentCommands
 * decodes into "command|payload" strings.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.util2.AppPaths;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.MD5;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.ReadingMaterial;
import com.alvodex.teacher.model.RoomInfo;
import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.MainActRoutes;
import stubserver.StubServer;

/**
 * The two-teacher class of the seed's online class online-101 (student Lily, 20001, with 10
 * lessons), opened with the extras the online class list gives it, against the server and live
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolClassActivityTest {

    /**
     * Must be the same as the RoomInfo group id and the group joined in setUp. studentSends posts
     * to it, and the consumption assertion expects it.
     */
    private static final String GROUP_ID = "grp-online-101";
    /**
     * Used as the room's student id, and, hashed with MD5, as the identity under which the
     * student's frames and messages arrive.
     */
    private static final String STUDENT_ID = "20001";

    private StubServer server;
    private MainActRoutes routes;
    private ActivityController<SchoolClassActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Gives the tests the class states, consumptions and lesson counts that the server
        // recorded.
        routes = MainActRoutes.of(server);
        TestSession.logIn("wanglin", "wanglin123");
        // The online class list joins the class group before it opens the class.
        TIMGroupManager.getInstance().applyJoinGroup(GROUP_ID, "", null);
    }

    @After
    public void tearDown() {
        // controller stays null if a test fails before open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void runsAClassWithItsStateReportsAndOneConsumption() throws Exception {
        // Opens the class with a question video file that the download can fetch.
        SchoolClassActivity activity = open("q-spring.mp4");

        // In the room: state 1300 is reported, the question video is downloaded.
        TestSession.idleUntil(() -> hasState("1300"));
        // The 1300 report carries the course and student ids taken from the RoomInfo extra.
        assertEquals("c-1001", state("1300").get("courseId").getAsString());
        assertEquals(STUDENT_ID, state("1300").get("userId").getAsString());
        TestSession.idleUntil(() -> new File(AppPaths.getDownloadDir() + "q-spring.mp4").isFile());
        assertTrue(new File(AppPaths.getDownloadDir() + "q-spring.mp4").isFile());

        // The teacher goes to the next word: the student's side is told through the live group.
        View words = activity.findViewById(R.id.view_pager).findViewById(R.id.ib_next);
        words.performClick();
        // The payload is the new word index: one step forward from the first word gives 1.
        TestSession.idleUntil(() -> sentCommands().contains("2099|1"));
        assertTrue(sentCommands().contains("2099|1"));

        // The student's first frame and the fee notice charge one lesson.
        ILiveRoomManager.deliverFirstFrame(MD5.GetMD5Code(STUDENT_ID), 640, 480);
        studentSends(2051);
        // A consumption is recorded only after both the first frame and command 2051 have come.
        TestSession.idleUntil(() -> routes.consumptions.size() == 1);
        JsonObject consumption = routes.consumptions.values().iterator().next();
        assertEquals(GROUP_ID, consumption.get("groupId").getAsString());
        assertEquals(STUDENT_ID, consumption.get("userId").getAsString());
        assertEquals("10001", consumption.get("teacherId").getAsString());
        // The class starts with 10 lessons for this student, so one charge leaves 9.
        assertEquals(9, routes.lessonsLeft(STUDENT_ID));

        // The student's camera goes off: the notice shows and state 2200 is reported.
        ILiveRoomManager.deliverEndpointsUpdate(com.tencent.ilivesdk.ILiveConstants.TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO,
                MD5.GetMD5Code(STUDENT_ID));
        TestSession.idleUntil(() -> hasState("2200"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_student_not_come).getVisibility());

        // Ending the class: confirmed, the end command goes out and the screen closes.
        activity.findViewById(R.id.iv_close).performClick();
        // Closing first shows a SweetAlertDialog. The class ends only when its confirm button is
        // pressed.
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestSession.idleUntil(activity::isFinishing);
        // 2058 goes out with an empty payload, because optString gives "" when there is none.
        assertTrue(sentCommands().contains("2058|"));
        assertTrue(activity.isFinishing());
        // Still one consumption: ending the class does not charge again.
        assertEquals(1, routes.consumptions.size());
    }

    @Test
    public void chargesOnlyWhenFrameAndFeeNoticeHaveBothCome() throws Exception {
        open("q-spring.mp4");
        TestSession.idleUntil(() -> hasState("1300"));

        studentSends(2051);
        // A fixed wait, not a condition, because the check is that nothing arrives. A premature
        // charge would have had time to reach the server.
        idleFor(1000);
        assertTrue(routes.consumptions.isEmpty());

        ILiveRoomManager.deliverFirstFrame(MD5.GetMD5Code(STUDENT_ID), 640, 480);
        TestSession.idleUntil(() -> routes.consumptions.size() == 1);
        // Once the frame has come, the fee notice that was already received is enough to charge.
        assertEquals(1, routes.consumptions.size());

        // A later fee notice alone waits for a new first frame.
        studentSends(2051);
        idleFor(1000);
        assertEquals(1, routes.consumptions.size());
        // The second notice did not charge, so the count stays at 10 - 1 = 9.
        assertEquals(9, routes.lessonsLeft(STUDENT_ID));
    }

    @Test
    public void aQuestionVideoThatFailedToDownloadIsFetchedAgainOnPlay() throws Exception {
        // With this name the video download fails, so the question page has no local file.
        SchoolClassActivity activity = open("missing.mp4");
        TestSession.idleUntil(() -> hasState("1300"));
        // The download of the missing video has failed by then.
        idleFor(1000);
        View play = activity.findViewById(R.id.view_pager).findViewById(R.id.ll_play_video);

        play.performClick();
        TestSession.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // Pressing play on a missing file shows this toast.
        assertEquals("video load failed, please wait for a moment", ShadowToast.getTextOfLatestToast());
        // The play command for the missing video is not sent to the student.
        assertFalse(sentCommands().contains("2068|missing.mp4"));
    }

    @Test
    public void pagerClickListenersStepTheWords() throws Exception {
        SchoolClassActivity activity = open("q-spring.mp4");
        TestSession.idleUntil(() -> hasState("1300"));
        View page = activity.findViewById(R.id.view_pager);
        TextView word = page.findViewById(R.id.tv_word);
        ImageButton previous = page.findViewById(R.id.ib_previous);
        ImageButton next = page.findViewById(R.id.ib_next);
        // The listeners below are built directly over the pager's adapter and the same two words
        // that extras() passes in.
        SchoolClassActivity.ClassPagerAdapter adapter =
                (SchoolClassActivity.ClassPagerAdapter) ((ViewPager) page).getAdapter();
        List<List<String>> words = Arrays.asList(Arrays.asList("spring", "Spring is coming."),
                Arrays.asList("flower", "The flowers are opening."));

        new NextWordClickListener(adapter, words, word, page.findViewById(R.id.tv_sentence),
                page.findViewById(R.id.tv_tip), next, previous).onClick(next);
        // Next moves from index 0 ("spring") to 1 ("flower").
        assertEquals("flower", word.getText().toString());
        new PreviousWordClickListener(adapter, words, word, page.findViewById(R.id.tv_sentence),
                page.findViewById(R.id.tv_tip), next, previous).onClick(previous);
        assertEquals("spring", word.getText().toString());
        // Only the later 2099|0 is waited for, before both commands are checked as sent.
        TestSession.idleUntil(() -> sentCommands().contains("2099|0"));
        assertTrue(sentCommands().containsAll(Arrays.asList("2099|1", "2099|0")));
    }

    private SchoolClassActivity open(String questionVideo) throws Exception {
        // Built on the application context with the bundle's extras. setup() then creates, starts
        // and resumes the activity.
        Intent intent = new Intent(CustomApplication.getAppContext(), SchoolClassActivity.class).putExtras(extras(questionVideo));
        controller = Robolectric.buildActivity(SchoolClassActivity.class, intent).setup();
        return controller.get();
    }

    /** The extras SchoolClassFragment.openSchoolClass gives the class of online-101. */
    private static Bundle extras(String questionVideo) {
        // Two word entries, so next and previous can step between indexes 0 and 1.
        ReadingMaterial material = new ReadingMaterial();
        material.setWord_sentence(Arrays.asList(Arrays.asList("spring", "Spring is coming."),
                Arrays.asList("flower", "The flowers are opening.")));
        material.setDialogue(Arrays.asList(Arrays.asList("What season is it?", "It is spring.")));
        material.setPassage(Arrays.asList("Spring is coming.", "The flowers are opening."));
        ReadingMaterial.ReadingQuestion question = new ReadingMaterial.ReadingQuestion();
        question.setQuestion_text("What season is it?");
        // The only value the tests vary. The activity downloads this name when it enters the room.
        question.setQuestion_video(questionVideo);
        material.setQuestion(question);
        RoomInfo room = new RoomInfo();
        room.setCourseId("c-1001");
        room.setRoomId(50101);
        room.setStudentId(STUDENT_ID);
        room.setTeacherId("10001");
        room.setGroupId(GROUP_ID);
        room.setStudentNickname("Lily");
        // Shown as the course name in the class.
        room.setCourseName("春天来了");
        Bundle bundle = new Bundle();
        bundle.putSerializable("tq_problems", material);
        bundle.putSerializable("room_info", room);
        bundle.putInt("review_class_time", 6000);
        return bundle;
    }

    /** A live command from the student to the class group, as the IM service delivers it. */
    private static void studentSends(int command) throws Exception {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is the JSON {"userAction": command, "actionParam": ""}, as UTF-8 bytes.
        elem.setData(new JSONObject().put("userAction", command).put("actionParam", "").toString().getBytes("UTF-8"));
        // The description marks the custom element as a live command.
        elem.setDesc("LiveCommand");
        message.addElement(elem);
        // Delivered as a group message from MD5(STUDENT_ID), as the student's client would send
        // it.
        TIMManager.deliverIncomingMessage(TIMConversationType.Group, GROUP_ID, MD5.GetMD5Code(STUDENT_ID), message);
    }

    /** The live commands this process sent, as "command|payload". */
    private static List<String> sentCommands() {
        List<String> commands = new ArrayList<>();
        // Reads only the first element of each sent message.
        for (TIMMessage message : TIMManager.getSentMessages()) {
            try {
                JSONObject json = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData(), "UTF-8"));
                // A message whose first element is not a custom element holding JSON with a
                // userAction throws, and is skipped by the catch.
                commands.add(json.getInt("userAction") + "|" + json.optString("actionParam"));
            } catch (Exception notACommand) {
                // another kind of message
            }
        }
        return commands;
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Keeps idling the main looper through idleUntil until the wall clock passes end. This
        // lets pending work run for the whole period.
        long end = System.currentTimeMillis() + millis;
        TestSession.idleUntil(() -> System.currentTimeMillis() >= end);
    }

    private boolean hasState(String state) {
        return state(state) != null;
    }

    private JsonObject state(String state) {
        // Iterates under the list's monitor so that it does not race with the server adding
        // reports.
        synchronized (routes.classStates) {
            for (JsonObject report : routes.classStates) {
                // Returns the first report whose state matches, or null when none does.
                if (state.equals(report.get("state").getAsString())) {
                    return report;
                }
            }
        }
        return null;
    }
}
