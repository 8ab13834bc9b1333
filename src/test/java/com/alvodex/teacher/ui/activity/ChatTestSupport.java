package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;

import com.alvodex.teacher.database.dao.ContactDao;
import com.easemob.chat.EMChatManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * What the chat tests start from: the server stand-in, the teacher wanglin logged in to it and to
 * the chat service (as "teacher_10001"), and no contacts or conversations left from another test.
 * Screens started here are destroyed by finish(), so none stays on the app's event bus.
 */
final class ChatTestSupport {

    static final String TEACHER_CHAT_NAME = "teacher_10001";

    private final List<ActivityController<?>> started = new ArrayList<>();
    final StubServer server;

    ChatTestSupport() throws Exception {
        // The app's images need Fresco, which nothing in the app starts yet; here it runs
        // without its native libraries.
        SoLoader.setInTestMode();
        Fresco.initialize(CustomApplication.getAppContext());
        server = AppHost.startServer();
        LoginResult login = ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class)
                .login("wanglin", "wanglin123").execute().body();
        CustomApplication.getInstance().saveLogin(login);
        ContactDao.release();
        EMChatManager.getInstance().logout();
        EMChatManager.getInstance().login(TEACHER_CHAT_NAME, "chat-password", null);
    }

    /** Starts the screen with the intent (null: none) and brings it to the front. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen the given screen opened last. */
    <T extends Activity> T startNext(Activity from, Class<T> type) {
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    void finish() {
        // Runs what clicks left queued (ButterKnife re-enables its clicks there, for every screen).
        idle();
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
