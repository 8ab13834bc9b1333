/*
 * Downloads the files of one listed lesson through DownloadMultiResourceActivity from a
 * StubServer, and checks what lands on disk and in the course database. setUp starts the server,
 * logs in and grants storage. open() builds the screen for a single course, waits for it to
 * finish, then lets its delayed finish run. One test expects both files that match their check, a
 * file for the third, result code 10010 and a saved status of 1. The second test opens the same
 * lesson twice and expects only the file that fails its check to be queued again.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.database.CourseDatabaseProvider;
import cn.alvodex.teacher.database.dao.CourseListDao;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.views.progress.NumberProgressBar;
import cn.selvonia.commons.tools.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubserver.StubServer;

/** The files of a listed class's lesson from the stand-in, downloaded and checked by their MD5. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMultiResourceActivityTest {

    /** c-1001's files; the stand-in's .mp4 is not what its name says. */
    private static final String[] C1001 = {
            "cd74172f35c022210d6a8971ba836c68.png",
            "24d9e1fc68aef825b5d90d95d6e691d5.mp3",
            "cdaa660d94caa92a29bd849912e7fbe6.mp4"};

    private StubServer server;
    /**
     * Held so open() and tearDown can destroy the last screen before a new one or the next test.
     */
    private ActivityController<DownloadMultiResourceActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
        // Storage access is granted before the screen runs, so files can be written.
        TestSession.giveStorage();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /**
     * Destroys any earlier screen first, so opening the same course twice leaves only one screen
     * alive.
     */
    private DownloadMultiResourceActivity open(String courseId) throws InterruptedException {
        if (controller != null) {
            controller.destroy();
        }
        Intent intent = new Intent(CustomApplication.getAppContext(), DownloadMultiResourceActivity.class);
        // Builds one JSON entry by hand; for "c-1001" the extra is [{"courseId":"c-1001"}].
        intent.putExtra("multi_courses", "[{\"courseId\":\"" + courseId + "\"}]");
        controller = Robolectric.buildActivity(DownloadMultiResourceActivity.class, intent).setup();
        DownloadMultiResourceActivity activity = controller.get();
        // Waits until the screen calls finish, which it does after downloading.
        TestSession.idleUntil(activity::isFinishing);
        // the delayed finish after the last file
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Where a file of that name is saved: the app's base directory joined with its save path.
     */
    private static String path(String name) {
        return AppPaths.getBaseDir() + FileUtil.getSavePath(name);
    }

    @Test
    public void aListedClassesFilesAreFetchedAndTheCourseIsSavedAsDone() throws Exception {
        DownloadMultiResourceActivity activity = open("c-1001");

        assertTrue(activity.isFinishing());
        // 10010 is the result the screen sets when it finishes after downloading.
        assertEquals(10010, shadowOf(activity).getResultCode());
        assertTrue(MD5.checkFileMd5(path(C1001[0]), C1001[0], null));
        assertTrue(MD5.checkFileMd5(path(C1001[1]), C1001[1], null));
        // The third file is only checked to exist, since the next test shows its check fails.
        assertTrue(new File(path(C1001[2])).isFile());
        CourseListDao dao = CourseDatabaseProvider.getDaoSession(CustomApplication.getAppContext()).getCourseListDao();
        dao.detachAll();
        CourseDownloadInfo saved = dao.load("c-1001");
        // Status 1 is the value the screen is expected to store for this course after downloading.
        assertEquals(1, saved.getCourseStatus());
    }

    @Test
    public void aFileWithAWrongMd5IsFetchedAgainEachTime() throws Exception {
        open("c-1001");
        // The first run leaves the third file on disk, but it fails the check, which sets up the
        // second run.
        assertFalse(MD5.checkFileMd5(path(C1001[2]), C1001[2], null));

        // A second screen for the same course, with the other two files already passing their
        // check.
        DownloadMultiResourceActivity again = open("c-1001");

        assertEquals(10010, shadowOf(again).getResultCode());
        // only the one whose check fails is queued
        assertEquals(1, ((NumberProgressBar) again.findViewById(R.id.npb_download)).getMax());
    }
}
