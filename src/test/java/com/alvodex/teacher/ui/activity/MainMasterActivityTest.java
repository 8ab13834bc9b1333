/*
 * Logs the seeded teacher in through the login screen and opens the main screen it leads to,
 * against a fresh stub server per test. The first test taps each of the three tabs and checks
 * which fragment is visible. The second starts the main screen itself after renaming the teacher
 * on the server, to see the background service start and the profile be read again. The third
 * posts an expired-login result on the event bus and checks that the login, including the chat
 * client's, is cleared and the login screen opens.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import apphost.AppHost;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model.EvaluationResult;
import cn.alvodex.teacher.service.AlvodexService;
import cn.alvodex.teacher.util2.UserSession;

import com.alvodex.teacher.ui.fragment.MasterClassFragment;
import com.alvodex.teacher.ui.fragment.MasterClassSmallFragment;
import com.alvodex.teacher.ui.fragment.PersonFragment;
import com.easemob.chat.EMChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The main screen: its three tabs, its background service, the profile refresh and the logout. */
@RunWith(RobolectricTestRunner.class)
public class MainMasterActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Called before each test, as in the login screen test.
        TabsHost.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void tapTab(MainMasterActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.ntb_main)).getChildAt(index).performClick();
        // 200 ms lets the tapped tab's fragment be shown before the visibility checks.
        TabsHost.settle(200);
    }

    @Test
    public void eachOfTheThreeTabsShowsItsPage() {
        MainMasterActivity activity = MainScreenHost.loginToMainScreen("wanglin", "wanglin123");
        // The class tab is shown first.
        assertTrue(activity.classFragment.isVisible());
        tapTab(activity, 1);
        assertTrue(activity.smallClassFragment.isVisible());
        assertFalse(activity.classFragment.isVisible());
        tapTab(activity, 2);
        assertTrue(activity.personFragment.isVisible());
        tapTab(activity, 0);
        assertTrue(activity.classFragment.isVisible());
        // The checks on the three fields' types tie the tab order to those fragment classes.
        assertEquals(MasterClassFragment.class, activity.classFragment.getClass());
        assertEquals(MasterClassSmallFragment.class, activity.smallClassFragment.getClass());
        assertEquals(PersonFragment.class, activity.personFragment.getClass());
    }

    @Test
    public void theMainScreenStartsTheServiceAndRefreshesTheProfile() {
        // The main screen's intent is taken from the login but not started yet.
        Intent main = MainScreenHost.nextScreen(MainScreenHost.typeAndLogin("wanglin", "wanglin123"));
        // Renamed on the server before the main screen starts, so only a fresh profile read can
        // show the new name.
        server.state().teacherByUsername("wanglin").nickname = "王琳老师";
        Robolectric.buildActivity(MainMasterActivity.class, main).setup();
        // The main screen starts the background service on setup, so it is the next one recorded.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(AlvodexService.class.getName(), service.getComponent().getClassName());
        // The profile answer comes asynchronously, so the stored name is awaited.
        TabsHost.waitFor(() -> "王琳老师".equals(UserSession.getUserName()));
        assertEquals("王琳老师", UserSession.getUserName());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        MainMasterActivity activity = MainScreenHost.loginToMainScreen("wanglin", "wanglin123");
        // The login also signed in the chat client, which the logout must sign out.
        assertTrue(EMChat.getInstance().isLoggedIn());
        // This expired-login result is what makes the main screen log out.
        EventBus.getInstance().post(new EvaluationResult("登录已失效，请重新登录"));
        Intent next = MainScreenHost.nextScreen(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both the app's login and the chat client's are cleared.
        assertFalse(CustomApplication.isLoggedIn());
        assertFalse(EMChat.getInstance().isLoggedIn());
    }
}
