package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.database.CourseDatabaseProvider;
import cn.alvodex.teacher.database.dao.CourseListDao;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.FileUtil;
import cn.selvonia.commons.tools.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The resources of a lesson list from the stand-in, downloaded and checked by their MD5. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMultiResourceActivityTest {

    private static final String[] L2001 = {
            "81cbc07b7b3143328286eb558619eb43.txt",
            "5f1dba4223e06ed9d55e656b036ffd16.json",
            "416d002b1d1f07eaae9063ce5eae6cb6.txt"};

    private StubServer server;
    private ActivityController<DownloadMultiResourceActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
        TestSession.giveStorage();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private DownloadMultiResourceActivity open(String courseId) throws InterruptedException {
        Intent intent = new Intent(CustomApplication.getAppContext(), DownloadMultiResourceActivity.class);
        intent.putExtra("multi_courses", "[{\"courseId\":\"" + courseId + "\"}]");
        controller = Robolectric.buildActivity(DownloadMultiResourceActivity.class, intent).setup();
        DownloadMultiResourceActivity activity = controller.get();
        TestSession.idleUntil(activity::isFinishing);
        // the delayed finish after the last file
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private static String path(String name) {
        return AppPaths.getBaseDir() + FileUtil.getSavePath(name);
    }

    @Test
    public void aLessonsFilesDownloadPassTheirCheckAndTheCourseIsSavedAsDone() throws Exception {
        DownloadMultiResourceActivity activity = open("L2001");

        assertTrue(activity.isFinishing());
        assertEquals(10010, shadowOf(activity).getResultCode());
        for (String name : L2001) {
            assertTrue(name, MD5.checkFileMd5(path(name), name, null));
        }
        CourseListDao dao = CourseDatabaseProvider.getDaoSession(CustomApplication.getAppContext()).getCourseListDao();
        dao.detachAll();
        CourseDownloadInfo saved = dao.load("L2001");
        assertEquals(1, saved.getCourseStatus());
    }

    @Test
    public void aFileWithAWrongMd5IsFetchedAgain() throws Exception {
        File stale = new File(path(L2001[1]));
        stale.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stale)) {
            out.write("not the lesson's file".getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(MD5.checkFileMd5(stale.getPath(), L2001[1], null));

        DownloadMultiResourceActivity activity = open("L2001");

        assertEquals(10010, shadowOf(activity).getResultCode());
        assertTrue(MD5.checkFileMd5(stale.getPath(), L2001[1], null));
    }
}
