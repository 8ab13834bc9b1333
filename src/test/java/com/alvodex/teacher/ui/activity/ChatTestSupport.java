package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apphost.AppHost;
import apphost.Device;

import com.alvodex.teacher.database.dao.ContactDao;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * What the chat tests start from: the server stand-in, the device, the teacher wanglin logged in on
 * the login screen and the main screen it opens running (which logs in to the chat service), and no
 * contacts or conversations left from another test. Screens started here are destroyed by finish(), so none
 * stays on the app's event bus or the chat service's listeners.
 */
final class ChatTestSupport {

    private final List<ActivityController<?>> started = new ArrayList<>();
    final StubServer server;

    ChatTestSupport() throws Exception {
        server = AppHost.startServer();
        Device.start(RuntimeEnvironment.getApplication());
        TabsHost.freshStart();
        ContactDao.release();
        // a new process: no chat session left from an earlier test
        EMChatManager.getInstance().logout();
        start(MainMasterActivity.class, MainScreenHost.nextScreen(MainScreenHost.typeAndLogin("wanglin", "wanglin123")));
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
