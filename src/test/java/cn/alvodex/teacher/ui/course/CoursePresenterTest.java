/*
 * Tests CoursePresenter through CourseActivity, opened by ClassroomFixture, which starts a local
 * server, logs in, writes lesson files and opens the classroom with given extras. The test
 * instance subscribes to the EventBus and records each EndCourseEvent in ended, while reports
 * reads the log that the server's classroom routes collect. Tests cover the page list built from a
 * lesson file, the class pages reached through the check and download screens, the forced end
 * after the latest end time, the absence report after silence, and the handling of flow messages.
 */
package cn.alvodex.teacher.ui.course;

import static com.alvodex.teacher.ui.activity.ClassroomFixture.famousClassExtras;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.open;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.pager;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.studentSends;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.waitFor;
import static com.alvodex.teacher.ui.activity.ClassroomFixture.writeLessonFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.event.EndCourseEvent;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;

import com.alvodex.teacher.R;

import com.alvodex.teacher.ui.activity.ClassroomFixture;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseCheckActivity;
import com.alvodex.teacher.ui.activity.DownloadActivity;
import com.alvodex.teacher.ui.fragment.ChooseClassFragment;
import com.alvodex.teacher.ui.fragment.CourseAchievementsFragment;
import com.squareup.otto.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apphost.Device;

import stubserver.ClassroomRoutes;
import stubserver.StubServer;

/** The rules the classroom rests on: which page each lesson item becomes, absence and the forced end. */
@RunWith(RobolectricTestRunner.class)
public class CoursePresenterTest {

    private StubServer server;
    private ActivityController<CourseActivity> controller;
    /**
     * Filled by onEndCourse; tests compare its size with the number of times the class should have
     * ended.
     */
    private final List<EndCourseEvent> ended = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ClassroomFixture.startAndLogIn();
        // Registers the test object itself, so onEndCourse below is found by its Subscribe
        // annotation.
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
        if (controller != null) {
            // A test can fail before it opens the classroom, so the controller is null-checked
            // before being torn down in lifecycle order.
            controller.pause().stop().destroy();
        }
        // Removes the lesson files a test wrote, so each test starts from the file it writes
        // itself.
        ClassroomFixture.clearLessonFiles();
        server.stop();
    }

    @Subscribe
    public void onEndCourse(EndCourseEvent event) {
        ended.add(event);
    }

    private String reports() {
        // Joined into one string so tests can search it for a report name.
        return ClassroomRoutes.of(server).reports().toString();
    }

    @Test
    public void eachLessonItemBecomesThePageOfItsTypeAndSubtype() throws Exception {
        // Ten items covering subtype 113 with audio or with video, subtype 104 with an
        // introduction or with text, an unknown subtype 999, a type 9 cover and a type given as a
        // name.
        writeLessonFile("lesson.bf", "["
                + "{\"type\":\"0\",\"subtype\":200,\"title\":\"Tip\"},"
                + "{\"type\":\"0\",\"subtype\":113,\"audio\":\"read.mp3\"},"
                + "{\"type\":\"0\",\"subtype\":113,\"video\":\"read.mp4\"},"
                + "{\"type\":\"0\",\"subtype\":11,\"type_string\":\"content_scene_video\",\"video\":\"scene.mp4\"},"
                + "{\"type\":\"0\",\"subtype\":104,\"introduction\":\"to be\"},"
                + "{\"type\":\"0\",\"subtype\":104,\"text\":\"I am\"},"
                + "{\"type\":\"0\",\"subtype\":9,\"type_string\":\"group_test_item_video\",\"video\":\"d.mp4\",\"actors\":\"A,B\"},"
                + "{\"type\":\"0\",\"subtype\":999},"
                + "{\"type\":\"9\",\"type_string\":\"listening_group_cover\"},"
                + "{\"type\":\"reading_comprehension\",\"text\":\"Read it.\"}"
                + "]");
        Bundle extras = famousClassExtras(0L);
        extras.putBoolean("is_preview", true);
        controller = open(extras);
        List<String> pages = new ArrayList<>();
        for (Object page : controller.get().getPresenter().getItems()) {
            pages.add(page.getClass().getSimpleName());
        }
        // Ten items give thirteen pages: a leading part page and a trailing remote achievements
        // page are added, the unknown subtype gets the default page, and the last two items yield
        // three pages between them.
        assertEquals("[LearningPartCourseFragment, BLearningTipCourseFragment, BListenReadCourseFragment, "
                + "BLearningVideoCourseFragment, BLearningVideoDialogFragment, BLearningGrammerIntroductionFragment, "
                + "BLearningGrammerFragment, BLearningVideoLongDialogFragment, BCourseDefaultFragment, "
                + "BListenTipCourseFragment, BTestTipCourseFragment, BTestReadingCourseFragment, "
                + "BRemoteCourseAchievementsFragment]", pages.toString());
        assertTrue(controller.get().getPresenter().getItems().get(0) instanceof BaseCourseFragment);
    }

    @Test
    public void aLessonOpenedForAClassShowsTheClassReportPages() throws Exception {
        // Lesson L1001 for 三年级一班 as the bookshelf opens it: new here, so the check fetches its content first.
        Course course = new Course();
        course.setCourseID("L1001");
        course.setIsUpdated(true);
        ClassGroup grade = new ClassGroup();
        grade.setId("3101");
        grade.setName("三年级一班");
        Device.start(RuntimeEnvironment.getApplication());
        Intent check = new Intent(RuntimeEnvironment.getApplication(), CourseCheckActivity.class)
                .putExtra("courseJson", course).putExtra("grade", grade).putExtra("entry_method", "bookshelf");
        CourseCheckActivity checking = Robolectric.buildActivity(CourseCheckActivity.class, check).setup().get();
        waitFor(() -> shadowOf(checking).peekNextStartedActivity() != null);
        Intent download = shadowOf(checking).getNextStartedActivity();
        // The download screen is built from the intent the check screen started, and the test
        // waits for it to finish on its own.
        DownloadActivity downloading = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        waitFor(downloading::isFinishing);
        // The download's OK result is handed back by hand, after which the check screen is
        // expected to start the classroom.
        shadowOf(checking).receiveResult(download, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(checking).peekNextStartedActivity() != null);
        // The classroom opens with exactly the extras the check screen put on its intent, so the
        // class and grade reach the presenter as they would in use.
        controller = open(shadowOf(checking).getNextStartedActivity().getExtras());
        List<BaseCourseFragment> pages = controller.get().getPresenter().getItems();
        // With a class group given, page 1 is the class chooser and the last page is the class
        // achievements, not the remote achievements page of the first test.
        assertTrue(pages.get(1) instanceof ChooseClassFragment);
        assertTrue(pages.get(pages.size() - 1) instanceof CourseAchievementsFragment);

        // Page 1 is made current before its results list is read.
        pager(controller.get()).setCurrentItem(1);
        RecyclerView results = pages.get(1).getView().findViewById(R.id.lv_default);
        // Three students come from the server for this class; the adapter may not be set yet, so
        // it is null-checked.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        assertEquals("李小雨", ((TextView) results.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_student_name)).getText().toString());
    }

    @Test
    public void whenTheLatestEndTimePassesTheClassIsForcedToEndAndReported() throws Exception {
        writeLessonFile("lesson.bf", "[{\"type\":\"0\",\"subtype\":200,\"title\":\"Tip\"}]");
        // The 5000 passed here and the 6 seconds idled below put the latest end time in the past
        // without any real waiting.
        controller = open(famousClassExtras(5000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The forced-end report arrives at the server after the timer fires, so the test waits for
        // it.
        waitFor(() -> reports().contains("DEBUG_TEACHER_CLASS_POSSIVE_OUT"));
        assertTrue(reports(), reports().contains("DEBUG_TEACHER_CLASS_POSSIVE_OUT"));
        assertEquals(1, ended.size());
        // A forced end posts one event, with type FORCE and classFinished true.
        assertEquals(CoursePresenter.FinishType.FORCE, ended.get(0).finishType);
        assertTrue(ended.get(0).classFinished);
    }

    @Test
    public void aStudentSilentForSevenMinutesIsReportedAbsent() throws Exception {
        writeLessonFile("lesson.bf", "[{\"type\":\"0\",\"subtype\":200,\"title\":\"Tip\"}]");
        Bundle extras = famousClassExtras(0L);
        // The famous-class extras become an online class with work order 7001 by removing
        // famousClassId and setting the class type.
        extras.remove("famousClassId");
        extras.putString("class_type", "CLASS_ONLINE_US_0101");
        extras.putLong("workOrderId", 7001L);
        controller = open(extras);
        // 45 seconds without a message from the student start the seven-minute countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // After 50 seconds the countdown has started, but nothing is reported yet.
        assertTrue(!reports().contains("absent"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        waitFor(() -> reports().contains("absent"));
        // The absent report carries the student id, the class id and, as bookCatalogId, the
        // workOrderId 7001 set above.
        assertTrue(reports(), reports().contains("absent teacher {\"studentId\":10001,\"classId\":\"teacher\",\"bookCatalogId\":7001}"));
        // an absent student ends no class by themselves
        assertEquals(0, ended.size());
    }

    /** A student's flow message without a command is ignored; the class still hears later ones. */
    @Test
    public void aFlowMessageWithoutACommandLeavesTheClassListening() throws Exception {
        writeLessonFile("lesson.bf", "[{\"type\":\"0\",\"subtype\":200,\"title\":\"Tip\"}]");
        controller = open(famousClassExtras(0L));
        // A flow message with a parameter but no command must not end the class.
        studentSends("stu_2001", "{\"type\":\"flow\",\"parameter\":\"apple\"}");
        assertEquals(0, ended.size());
        studentSends("stu_2001", "{\"type\":\"flow\",\"command\":\"kickOut\"}");
        // kickOut does end the class, which shows the listener kept working after the first
        // message; one event is expected.
        waitFor(() -> !ended.isEmpty());
        assertEquals(1, ended.size());
    }
}
