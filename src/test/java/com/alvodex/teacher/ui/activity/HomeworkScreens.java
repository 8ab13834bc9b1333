package com.alvodex.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;

import apphost.AfterClassHost;
import apphost.AppHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * What the homework tests share: the server stand-in with teacher wanglin (10001) logged in, and
 * the screens a test opens, closed again after it (so no screen of one test still listens to the
 * app's events in the next).
 */
final class HomeworkScreens {

    final StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    HomeworkScreens() throws IOException {
        server = AppHost.startServer();
        AfterClassHost.login(server);
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.stop();
    }
}
