/*
 * Tests CourseCheckActivity's path from downloading to opening the classroom. setUp starts the
 * server, logs in through TestSession, starts the check screen for lesson L2001 and work order
 * 70002, and waits until that screen has started another one. Each test either runs the real
 * DownloadActivity with that intent or feeds a result straight back with receiveResult, then
 * checks the next intent the check screen starts or the toast it shows. tearDown destroys the
 * download screen if one was built, then the check screen, then stops the server.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.model2.Course;

import com.alvodex.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The check before class: missing files are downloaded, then the classroom opens. */
@RunWith(RobolectricTestRunner.class)
public class CourseCheckActivityTest {

    private StubServer server;
    private ActivityController<CourseCheckActivity> controller;
    /**
     * Set only by tests that build a DownloadActivity; it stays null otherwise, which tearDown
     * checks.
     */
    private ActivityController<DownloadActivity> download;
    private CourseCheckActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
        TestSession.giveStorage();
        Course course = new Course();
        course.setCourseID("L2001");
        Intent intent = new Intent(CustomApplication.getAppContext(), CourseCheckActivity.class)
                .putExtra("courseJson", course).putExtra("workOrderId", 70002L);
        controller = Robolectric.buildActivity(CourseCheckActivity.class, intent).setup();
        activity = controller.get();
        // peek leaves the intent in place, so each test can still take it with
        // getNextStartedActivity.
        TestSession.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @After
    public void tearDown() {
        if (download != null) {
            download.destroy();
        }
        controller.destroy();
        server.stop();
    }

    /**
     * Waits for an intent, then takes it. A later call returns only an intent started after this
     * one.
     */
    private Intent nextStarted() throws InterruptedException {
        TestSession.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void missingFilesAreDownloadedThenTheClassroomOpens() throws Exception {
        // The first screen started must be the download screen, for the same course id.
        Intent downloadIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), downloadIntent.getComponent().getClassName());
        assertEquals("L2001", downloadIntent.getStringExtra("courseid"));

        download = Robolectric.buildActivity(DownloadActivity.class, downloadIntent).setup();
        DownloadActivity screen = download.get();
        // The download screen finishes by itself when it is done, and it must finish with
        // RESULT_OK.
        TestSession.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass results between the two controllers, so the OK result is
        // handed to the check screen by hand.
        shadowOf(activity).receiveResult(downloadIntent, Activity.RESULT_OK, null);

        Intent classroom = nextStarted();
        assertEquals(CourseActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("L2001", classroom.getStringExtra("courseid"));
        assertEquals(70002L, classroom.getLongExtra("workOrderId", 0));
        // just_download must be true, since the classroom opens straight after a download.
        assertTrue(classroom.getBooleanExtra("just_download", false));
        // The check screen finishes itself once it has handed off to the classroom.
        assertTrue(activity.isFinishing());
    }

    /** Opened again once the lesson's files are all downloaded, the download screen still ends with OK. */
    @Test
    public void downloadingAnAlreadyDownloadedLessonEndsAtOnce() throws Exception {
        Intent downloadIntent = shadowOf(activity).getNextStartedActivity();
        download = Robolectric.buildActivity(DownloadActivity.class, downloadIntent).setup();
        TestSession.idleUntil(download.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(download.get()).getResultCode());
        // The first download screen is destroyed before a second is built from the same intent,
        // which then finds the lesson already downloaded.
        download.destroy();

        download = Robolectric.buildActivity(DownloadActivity.class, downloadIntent).setup();
        DownloadActivity again = download.get();
        TestSession.idleUntil(again::isFinishing);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void aDownloadFailingThreeTimesEndsTheCheck() throws Exception {
        Intent attempt = shadowOf(activity).getNextStartedActivity();
        // Two cancelled results each lead to another download attempt. The third cancel ends the
        // check, so there are three failures in all.
        for (int i = 0; i < 2; i++) {
            shadowOf(activity).receiveResult(attempt, Activity.RESULT_CANCELED, null);
            attempt = nextStarted();
            assertEquals(DownloadActivity.class.getName(), attempt.getComponent().getClassName());
        }
        shadowOf(activity).receiveResult(attempt, Activity.RESULT_CANCELED, null);
        // The failure toast is shown after the result is handled, so the test idles until a toast
        // exists.
        TestSession.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // After the third failure no further screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
