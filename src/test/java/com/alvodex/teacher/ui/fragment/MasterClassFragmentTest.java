/*
 * Exercises the main screen's first tab after a real login against a stub server. setUp starts the
 * server, resets the tabs, logs in, picks the MasterClassFragment out of the main screen's
 * fragments and waits until its adapter has rows. Tests read the rows through classIds and tap
 * them by class id through position. They then follow the screens the activity starts in turn: a
 * permission request on the first tap, the download screen on the second, and the classroom once
 * the download screen's result is fed back with receiveResult.
 */
package com.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;

import apphost.AppHost;
import apphost.Device;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseFinishedActivity;
import com.alvodex.teacher.ui.activity.DownloadMultiResourceActivity;
import com.alvodex.teacher.ui.activity.MainMasterActivity;
import com.alvodex.teacher.ui.activity.MainScreenHost;
import com.alvodex.teacher.ui.activity.TabsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The famous-class tab: the teacher's coming classes from the server stand-in, and the check-in. */
@RunWith(RobolectricTestRunner.class)
public class MasterClassFragmentTest {

    /**
     * A new stub server is started for each test in setUp, and tearDown stops it.
     */
    private StubServer server;
    private MainMasterActivity main;
    private MasterClassFragment tab;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Runs before the login so that the main screen is built after the reset.
        TabsHost.freshStart();
        main = MainScreenHost.loginToMainScreen("wanglin", "wanglin123");
        // Scans every fragment the main screen's manager holds and keeps the last
        // MasterClassFragment it meets.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MasterClassFragment) {
                tab = (MasterClassFragment) fragment;
            }
        }
        // The list loads asynchronously from the server, so no test may read the adapter before it
        // holds at least one row.
        TabsHost.waitFor(() -> tab.adapter.getCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins the class ids in adapter order with commas and no spaces, skipping the separator only
     * before the first id; three rows open-103, open-101 and open-102 give
     * "open-103,open-101,open-102". It is package-visible and static so that
     * MasterClassSmallFragmentTest can reuse it.
     */
    static String classIds(com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<
            com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> adapter) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.append(i == 0 ? "" : ",").append(adapter.getItem(i).getClassId());
        }
        return ids.toString();
    }

    /**
     * Maps a class id to its adapter position so tests tap by id and not by index; the first match
     * wins, and an id that is not listed fails the test with an AssertionError that names it.
     */
    private int position(String classId) {
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            if (tab.adapter.getItem(i).getClassId().equals(classId)) {
                return i;
            }
        }
        throw new AssertionError(classId + " is not listed");
    }

    /** The class tapped, camera and microphone allowed when the app asks, the class tapped again: the screen it opens. */
    private Intent tapAllowed(String classId) {
        // The first tap only raises the camera and microphone request and opens no screen.
        TabsHost.tapRow(tab.getView(), position(classId));
        // waitFor keeps calling Device.answer until it returns true; only then is the request
        // answered and the second tap may follow.
        TabsHost.waitFor(() -> Device.answer(main));
        // The second tap, made after the permissions were allowed, starts the download screen that
        // nextScreen returns.
        TabsHost.tapRow(tab.getView(), position(classId));
        return MainScreenHost.nextScreen(main);
    }

    /** The class tapped and its files downloaded: the classroom it opens. */
    private Intent checkIn(String classId) {
        // Delivers result code 10010 with no data for the download intent, as the download screen
        // does when its files are complete; the fragment then starts the classroom.
        shadowOf(main).receiveResult(tapAllowed(classId), 10010, null);
        return MainScreenHost.nextScreen(main);
    }

    @Test
    public void showsTheTeachersClassesOfTheNext60DaysInTimeOrder() {
        // the class that began ten minutes ago, the ones in three and seven minutes, the one in two days
        assertEquals("open-103,open-101,open-102,open-104", classIds(tab.adapter));
        // The class title must also be drawn on screen, not only present in the adapter.
        assertTrue(TabsHost.showsText(tab.getView(), "Spring Is Coming"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNext60DaysUntilNoneAreLeft() {
        // Each scroll to the end loads one more period; the waits only require the count to pass 4
        // and then 5, and the assertion below fixes the full order of six.
        TabsHost.scrollToEnd(tab.getView());
        TabsHost.waitFor(() -> tab.adapter.getCount() > 4);
        TabsHost.scrollToEnd(tab.getView());
        TabsHost.waitFor(() -> tab.adapter.getCount() > 5);
        assertEquals("open-103,open-101,open-102,open-104,open-105,open-106", classIds(tab.adapter));
        // A third scroll finds no more classes, and the list shows its end text; the test waits
        // for that text before asserting it.
        TabsHost.scrollToEnd(tab.getView());
        TabsHost.waitFor(() -> TabsHost.showsText(tab.getView(), "没有更多了"));
        assertTrue(TabsHost.showsText(tab.getView(), "没有更多了"));
    }

    @Test
    public void checkingInSevenMinutesEarlyIsRefusedWithTheServersMessage() {
        // open-102 starts in seven minutes, which is outside the five-minute window, so the tap is
        // refused with the server's toast.
        TabsHost.tapRow(tab.getView(), position("open-102"));
        TabsHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("课程还未开始，请在开课前5分钟进入教室", ShadowToast.getTextOfLatestToast());
        // The 300 ms pause lets any screen started late reach the null check below.
        TabsHost.settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theFirstTapAsksForCameraAndMicrophoneAndTheTapAfterAllowingOpensTheDownload() {
        TabsHost.tapRow(tab.getView(), position("open-101"));
        // The request is made only after the tap has been handled, so the test waits for it to
        // appear.
        TabsHost.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        // Both permissions must be requested together in this order: camera first, then audio.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(Device.answer(main));

        TabsHost.tapRow(tab.getView(), position("open-101"));
        Intent download = MainScreenHost.nextScreen(main);
        assertEquals(DownloadMultiResourceActivity.class.getName(), download.getComponent().getClassName());
        // multi_courses is a string, so only the presence of open-101's course c-1001 in it is
        // checked.
        assertTrue(download.getStringExtra("multi_courses").contains("c-1001"));
        // the download screen reports its files complete
        shadowOf(main).receiveResult(download, 10010, null);
        // Once the result is fed back, the next screen is the classroom for the same course.
        Intent classroom = MainScreenHost.nextScreen(main);
        assertEquals(CourseActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("c-1001", classroom.getStringExtra("courseid"));
    }

    @Test
    public void aStartedClassOpensTheClassroomAfterItsFiles() {
        // open-103 began ten minutes ago, so it opens live, and is_preview is false.
        Intent classroom = checkIn("open-103");
        assertEquals(CourseActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("c-1002", classroom.getStringExtra("courseid"));
        assertEquals("open-103", classroom.getStringExtra("famousClassId"));
        assertEquals("grp-open-103", classroom.getStringExtra("group_id"));
        // Read with a default of 0, so 5 shows the fragment set the value itself.
        assertEquals(5L, classroom.getLongExtra("minutes_force_offline", 0));
        // The default here is true, so false proves the extra was written.
        assertFalse(classroom.getBooleanExtra("is_preview", true));
    }

    @Test
    public void aClassDaysAheadOpensAsAPreview() {
        // open-104 is two days ahead, yet it still opens a classroom, flagged as a preview; the
        // false default shows the true value was set.
        Intent classroom = checkIn("open-104");
        assertEquals(CourseActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("c-1003", classroom.getStringExtra("courseid"));
        assertTrue(classroom.getBooleanExtra("is_preview", false));
    }

    @Test
    public void theFinishedLinkOpensTheFinishedFamousClasses() {
        // The link is clicked directly, with no list row involved.
        tab.getView().findViewById(R.id.tv_get_finished).performClick();
        Intent finished = MainScreenHost.nextScreen(main);
        assertEquals(CourseFinishedActivity.class.getName(), finished.getComponent().getClassName());
        // With a false default this only shows the flag is not true; MasterClassSmallFragmentTest
        // checks the true value.
        assertFalse(finished.getBooleanExtra("isSmallClazz", false));
    }
}
