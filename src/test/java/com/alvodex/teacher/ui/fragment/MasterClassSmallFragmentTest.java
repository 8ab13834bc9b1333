/*
 * Checks the main screen's second tab against a stub server. Each test first calls openTab, which
 * logs in with the given account, clicks the second child of the tab bar, waits briefly and
 * returns the MasterClassSmallFragment among the screen's fragments. The tests mirror the
 * famous-class ones: listing and loading the next period, the permission prompt followed by the
 * download screen and the classroom, the empty view for an account with no small classes, and the
 * finished link. Logging in inside each test lets different accounts be used.
 */
package com.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import apphost.AppHost;
import apphost.Device;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseFinishedActivity;
import com.alvodex.teacher.ui.activity.MainMasterActivity;
import com.alvodex.teacher.ui.activity.MainScreenHost;
import com.alvodex.teacher.ui.activity.TabsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The small-class tab: the teacher's coming small classes from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MasterClassSmallFragmentTest {

    private StubServer server;
    /**
     * openTab sets this, so a test must call openTab before it uses main.
     */
    private MainMasterActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TabsHost.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first matching fragment, and throws an AssertionError when the tab click added
     * none.
     */
    private MasterClassSmallFragment openTab(String username, String password) {
        main = MainScreenHost.loginToMainScreen(username, password);
        ((ViewGroup) main.findViewById(R.id.ntb_main)).getChildAt(1).performClick();
        // The tab switch is not immediate, so 200 ms pass before the fragments are searched.
        TabsHost.settle(200);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MasterClassSmallFragment) {
                return (MasterClassSmallFragment) fragment;
            }
        }
        throw new AssertionError("no small-class tab");
    }

    @Test
    public void showsTheSmallClassesAndLoadsTheNext60DaysAtTheEnd() {
        MasterClassSmallFragment tab = openTab("wanglin", "wanglin123");
        TabsHost.waitFor(() -> tab.adapter.getCount() > 0);
        // Uses the shared classIds from MasterClassFragmentTest; the two small classes come in
        // time order.
        assertEquals("small-101,small-102", MasterClassFragmentTest.classIds(tab.adapter));
        assertTrue(TabsHost.showsText(tab.getView(), "Mini Class"));
        TabsHost.scrollToEnd(tab.getView());
        // Scrolling to the end appends the next period, which holds one more class, small-103.
        TabsHost.waitFor(() -> tab.adapter.getCount() > 2);
        assertEquals("small-101,small-102,small-103", MasterClassFragmentTest.classIds(tab.adapter));
    }

    @Test
    public void aDueClassAsksForCameraAndMicrophoneThenOpensItsFilesAndItsClassroom() {
        MasterClassSmallFragment tab = openTab("wanglin", "wanglin123");
        TabsHost.waitFor(() -> tab.adapter.getCount() > 0);
        // Row 0 is small-101. The first tap raises the permission request, which waitFor answers,
        // and the second tap opens the download screen.
        TabsHost.tapRow(tab.getView(), 0);
        TabsHost.waitFor(() -> Device.answer(main));
        TabsHost.tapRow(tab.getView(), 0);
        Intent download = MainScreenHost.nextScreen(main);
        assertTrue(download.getStringExtra("multi_courses").contains("c-1002"));
        // Result code 10010 for the download intent tells the fragment the files are complete, so
        // it starts the classroom next.
        shadowOf(main).receiveResult(download, 10010, null);
        Intent classroom = MainScreenHost.nextScreen(main);
        assertEquals(CourseActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("small-101", classroom.getStringExtra("famousClassId"));
        // the small class the students' pages and heartbeats name
        assertEquals(501L, classroom.getLongExtra("smallClassId", 0));
    }

    @Test
    public void aTeacherWithoutSmallClassesSeesTheEmptyView() {
        // This account has no small classes, so the adapter never grows; the wait targets the
        // empty-view text instead.
        MasterClassSmallFragment tab = openTab("zhaoming", "zhaoming123");
        TabsHost.waitFor(() -> TabsHost.showsText(tab.getView(), "暂无课程"));
        assertTrue(TabsHost.showsText(tab.getView(), "暂无课程"));
        assertEquals(0, tab.adapter.getCount());
    }

    @Test
    public void theFinishedLinkOpensTheFinishedSmallClasses() {
        MasterClassSmallFragment tab = openTab("wanglin", "wanglin123");
        // Clicked without waiting for the list, because the link does not depend on the rows.
        tab.getView().findViewById(R.id.tv_get_finished).performClick();
        Intent finished = MainScreenHost.nextScreen(main);
        assertEquals(CourseFinishedActivity.class.getName(), finished.getComponent().getClassName());
        assertTrue(finished.getBooleanExtra("isSmallClazz", false));
    }
}
