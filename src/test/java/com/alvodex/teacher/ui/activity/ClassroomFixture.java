package com.alvodex.teacher.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.callback.LoginCallback;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.http.HttpCourse;
import cn.alvodex.teacher.login.LoginManager;
import cn.alvodex.teacher.parser.CourseParser;
import cn.alvodex.teacher.util2.CoursePaths;
import cn.alvodex.teacher.util2.FileUtil;

import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * What the classroom tests share: the server stand-in, the teacher wanglin logged in as the login
 * screen leaves them (token saved, live and IM session signed in), the lesson of a listed class as
 * the class list saves it, and the course screen opened as the class list opens it.
 */
public final class ClassroomFixture {

    public static final String COURSE_ID = "c-1001";
    public static final String FAMOUS_CLASS_ID = "open-101";
    public static final String GROUP_ID = "grp-open-101";
    public static final long CHAT_ROOM_ID = 30101L;

    private ClassroomFixture() {
    }

    public static StubServer startAndLogIn() throws Exception {
        StubServer server = AppHost.startServer();
        LoginResult login = ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class)
                .login("wanglin", "wanglin123").execute().body();
        CustomApplication.getInstance().saveLogin(login);
        boolean[] signedIn = new boolean[1];
        LoginManager.getInstance().login(login.getQcloud_identifier(), login.getQcloud_sign(), new LoginCallback() {
            @Override
            public void onSuccess() {
                CustomApplication.getImSession().setLoggedIn(true);
                CustomApplication.getImSession().setIdentifier(login.getQcloud_identifier());
                signedIn[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> signedIn[0]);
        // The class list joins the class's IM group before it opens the course screen.
        TIMGroupManager.getInstance().applyJoinGroup(GROUP_ID, "", null);
        return server;
    }

    /** Fetches the course's lesson from the stand-in and saves it as the class list does. */
    public static void fetchLesson() throws Exception {
        String lesson = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(HttpCourse.class)
                .parseCourseInfo(COURSE_ID).execute().body();
        CourseParser.parseCourse(lesson, COURSE_ID);
    }

    /** Writes a lesson file of the course folder, as the download screen leaves it. */
    public static void writeLessonFile(String name, String json) throws Exception {
        File dir = new File(CoursePaths.getCourseDir(COURSE_ID));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void clearLessonFiles() {
        File[] files = new File(CoursePaths.getCourseDir(COURSE_ID)).listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtil.deleteFile(file);
            }
        }
    }

    /** The extras the open-class list gives the course screen (MasterClassFragment.openCourse). */
    public static Bundle famousClassExtras(long deadTimeMillis) {
        Bundle bundle = new Bundle();
        bundle.putString("courseid", COURSE_ID);
        bundle.putString("course_chinese_name", "春天来了");
        bundle.putString("course_english_name", "Spring Is Coming");
        bundle.putString("famousClassId", FAMOUS_CLASS_ID);
        bundle.putString("class_type", "CLASS_OPEN_CN");
        bundle.putString("group_id", GROUP_ID);
        bundle.putLong("chat_room_id", CHAT_ROOM_ID);
        bundle.putLong("class_start_time", System.currentTimeMillis());
        bundle.putLong("class_end_time", System.currentTimeMillis() + 40 * 60 * 1000L);
        bundle.putLong("class_dead_time", deadTimeMillis);
        bundle.putBoolean("need_video_evaluation", false);
        bundle.putBoolean("is_preview", false);
        bundle.putLong("minutes_force_offline", 3);
        return bundle;
    }

    /** Opens the course screen and waits until its pages are in the pager. */
    public static ActivityController<CourseActivity> open(Bundle extras) throws Exception {
        Intent intent = new Intent(CustomApplication.getAppContext(), CourseActivity.class).putExtras(extras);
        ActivityController<CourseActivity> controller = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        CourseActivity activity = controller.get();
        waitFor(() -> pager(activity).getAdapter() != null && pager(activity).getAdapter().getCount() > 0);
        return controller;
    }

    public static ViewPager pager(CourseActivity activity) {
        return (ViewPager) activity.findViewById(R.id.gbvp);
    }

    /** A custom (flow) message from a student to the class group, as the IM service delivers it. */
    public static void studentSends(String student, String json) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        message.addElement(elem);
        TIMManager.deliverIncomingMessage(com.tencent.TIMConversationType.Group, GROUP_ID, student, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 5 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
