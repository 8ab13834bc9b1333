/*
 * Lists the finished classes a teacher has taught, fetched from a StubServer one 60-day window at
 * a time. Before each test a fresh server starts and the tab state is reset; each test then logs
 * in as one teacher and opens the screen. The tests wait for rows to appear and compare the class
 * ids in adapter order. Scrolling to the end is expected to load the next window, until the list
 * shows the end label. Other tests cover the small-class extra and a teacher who has no history.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apphost.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The finished classes, 60 days at a time, from the history the server stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class CourseFinishedActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Resets the tab state so each test starts as a fresh launch.
        TabsHost.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CourseFinishedActivity open(Intent intent) {
        return Robolectric.buildActivity(CourseFinishedActivity.class, intent).setup().get();
    }

    /**
     * Joins the adapter's class ids in order with commas, with no trailing comma. Two rows give
     * "open-201,open-202"; an empty adapter gives "".
     */
    private static String classIds(CourseFinishedActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            ids.append(i == 0 ? "" : ",").append(activity.adapter.getItem(i).getClassId());
        }
        return ids.toString();
    }

    @Test
    public void showsTheFinishedFamousClassesNewestFirst() {
        TabsHost.login("wanglin", "wanglin123");
        CourseFinishedActivity activity = open(new Intent());
        // the device's language is English here, so the rows show the English course names
        TabsHost.waitFor(() -> TabsHost.showsText(activity.recyclerView, "Spring Is Coming"));
        // The newest class comes first, so open-201 must come before open-202.
        assertEquals("open-201,open-202", classIds(activity));
        assertTrue(TabsHost.showsText(activity.recyclerView, "At the Zoo"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNext60DaysBackUntilNoneAreLeft() {
        TabsHost.login("wanglin", "wanglin123");
        CourseFinishedActivity activity = open(new Intent());
        TabsHost.waitFor(() -> activity.adapter.getCount() > 0);
        // The first scroll to the end asks for the next 60 days back, which adds open-203 after
        // the first two.
        TabsHost.scrollToEnd(activity.recyclerView);
        TabsHost.waitFor(() -> activity.adapter.getCount() > 2);
        assertEquals("open-201,open-202,open-203", classIds(activity));
        TabsHost.scrollToEnd(activity.recyclerView);
        // A second scroll finds no more classes, and the list shows its end label instead of
        // loading.
        TabsHost.waitFor(() -> TabsHost.showsText(activity.recyclerView, "没有更多了"));
        assertTrue(TabsHost.showsText(activity.recyclerView, "没有更多了"));
    }

    @Test
    public void theSmallClassLinkShowsTheFinishedSmallClasses() {
        TabsHost.login("wanglin", "wanglin123");
        // With isSmallClazz set, the same screen lists only the small classes.
        CourseFinishedActivity activity = open(new Intent().putExtra("isSmallClazz", true));
        TabsHost.waitFor(() -> activity.adapter.getCount() > 0);
        assertEquals("small-201", classIds(activity));
    }

    @Test
    public void aTeacherWithoutFinishedClassesSeesTheEmptyView() {
        TabsHost.login("zhaoming", "zhaoming123");
        CourseFinishedActivity activity = open(new Intent());
        TabsHost.waitFor(() -> TabsHost.showsText(activity.recyclerView, "暂无课程"));
        assertTrue(TabsHost.showsText(activity.recyclerView, "暂无课程"));
        // The empty view is shown while the adapter holds no rows at all.
        assertEquals(0, activity.adapter.getCount());
    }
}
