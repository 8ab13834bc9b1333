/*
 * Logs in on the login screen against the teachers the stub server knows, for three cases: the
 * right password, a wrong one, and an empty one. Before every test a fresh server is started and
 * TabsHost.freshStart is called; the server is stopped after. MainScreenHost.typeAndLogin types
 * both fields and taps login. The tests then read the next started screen, the toast, whether the
 * screen is finishing and the stored login.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.util2.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging in on the login screen, against the teachers the server stand-in knows. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so state changed by one test does not reach the next.
        server = AppHost.startServer();
        TabsHost.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRightPasswordKeepsTheLoginAndOpensTheMainScreen() {
        // The seeded teacher's user name and password.
        LoginActivity login = MainScreenHost.typeAndLogin("wanglin", "wanglin123");
        Intent next = MainScreenHost.nextScreen(login);
        // A good login opens the main screen and finishes the login screen.
        assertEquals(MainMasterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(CustomApplication.isLoggedIn());
        // The user key is the teacher's id as text.
        assertEquals("10001", CustomApplication.getUserKey());
        assertEquals("王琳", UserSession.getUserName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = MainScreenHost.typeAndLogin("wanglin", "wrong");
        // The server's refusal arrives asynchronously, so the toast is awaited.
        TabsHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's own error message text.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(CustomApplication.isLoggedIn());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = MainScreenHost.typeAndLogin("wanglin", "");
        // The empty password is refused at once, so the toast is there without waiting.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Gives any request time to come back, so a late start would still be caught below.
        TabsHost.settle(300);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
