/*
 * Tests the class management tab of the main screen, whose content is a WebView page served by the
 * StubServer. setUp logs the teacher in, starts MainActivity, taps the fourth tab button and finds
 * the ClassFragment among the fragment manager's fragments. It then takes the object registered on
 * the WebView under the name android. Each test calls that object's methods directly and checks
 * the tab bar, badge, login, chat, image upload or contact effects. Calls the app makes back into
 * the page show up as javascript: URLs in the WebView's last loaded URL.
 */
package com.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.common.ImageFiles;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.ui.activity.ChatActivity;
import com.alvodex.teacher.ui.activity.LoginActivity;
import com.alvodex.teacher.ui.activity.MainActivity;
import com.alvodex.teacher.ui.activity.MainScreenFixture;
import com.alvodex.teacher.ui.activity.TabsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.AfterRoutes;
import stubserver.MainActRoutes;
import stubserver.StubServer;

/**
 * The class management tab of the five-tab main screen: its page from the stand-in, and the calls
 * the page makes on the "android" bridge, made here as the page makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ClassFragment tab;
    private WebView webView;
    private Object bridge;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        MainScreenFixture.loginWanglin(true);
        controller = MainScreenFixture.start();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.ntb_main)).getChildAt(3).performClick();
        TabsHost.settle(500);
        // If more than one ClassFragment matches, the last one wins. If none matches, tab stays
        // null and the next line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassFragment) {
                tab = (ClassFragment) fragment;
            }
        }
        webView = tab.getView().findViewById(R.id.webview);
        // Robolectric's WebView shadow records objects added with addJavascriptInterface, so the
        // bridge is looked up by the name the page uses.
        bridge = shadowOf(webView).getJavascriptInterface("android");
        // More settling lets the page load be recorded before the tests read the last loaded URL.
        TabsHost.settle(300);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private ClassFragment.JavascriptBridge page() {
        return (ClassFragment.JavascriptBridge) bridge;
    }

    @Test
    public void loadsTheClassPageOfTheStandIn() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "classManagement.html?"));
        // The query string carries the saved token and the logged-in teacher's user id, 10001.
        assertTrue(url.contains("/classManagement.html?access_token=" + CustomApplication.getToken()));
        assertTrue(url.contains("&user_id=10001"));
        // The page is fetched over real HTTP from the StubServer, so the page's own script can be
        // checked for its upload call.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        // The \A delimiter makes Scanner return the whole body as a single token.
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("android.uploadClassImage"));
        assertNotNull(bridge);
    }

    @Test
    public void hidesAndShowsTheTabBarForThePage() {
        View tabBar = main.findViewById(R.id.ll_main_tab);
        page().hideTabbar();
        TabsHost.settle(300);
        assertEquals(View.GONE, tabBar.getVisibility());
        // back goes back in the page while the bar is hidden
        main.onBackPressed();
        assertEquals("javascript:app.goBack()", shadowOf(webView).getLastLoadedUrl());
        page().showTabbar();
        TabsHost.settle(300);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
    }

    @Test
    public void aNewBadgeMarksTheClassTabUntilThePageConsumesTheApplies() {
        page().addNewBadage();
        TabsHost.settle(200);
        // showsText searches the whole tab bar for a shown TextView that reads the badge text.
        assertTrue(TabsHost.showsText(main.findViewById(R.id.ntb_main), "新"));
        page().consumeNotification();
        MainActRoutes routes = MainActRoutes.of(server);
        // The server records the notification types it is asked to confirm. The wait ends once
        // USER_RELATIONSHIP_APPLY is among them, and only then is the badge checked as gone.
        TabsHost.waitFor(() -> routes.confirmedNotifications.contains("USER_RELATIONSHIP_APPLY"));
        TabsHost.settle(200);
        assertTrue(!TabsHost.showsText(main.findViewById(R.id.ntb_main), "新"));
    }

    @Test
    public void anUnauthorizedPageAsksToLogInAgain() {
        page().handleUnAuthorized();
        TabsHost.settle(200);
        // The re-login dialog has to be confirmed before the login screen is started and the login
        // is cleared.
        ProfileHost.confirmDialog();
        TabsHost.settle(200);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(!CustomApplication.isLoggedIn());
    }

    @Test
    public void opensTheChatWithAClassMember() throws Exception {
        page().sendMessage(301, "三年级一班", "user_20001");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user_20001", chat.getStringExtra("userId"));
        // chatType 1 is expected for a class member; 0 is only the fallback when the extra is
        // missing.
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void uploadsTheCroppedClassImageAndHandsItToThePage() throws Exception {
        page().uploadClassImage("301");
        TabsHost.settle(200);
        // the teacher took a picture and cropped it
        try (FileOutputStream out = new FileOutputStream(ImageFiles.getCropFile())) {
            out.write("class picture".getBytes(StandardCharsets.UTF_8));
        }
        // Calling onActivityResult directly skips the crop screen. REQUEST_CROP with RESULT_OK and
        // no data is the case the fragment is expected to act on.
        tab.onActivityResult(BaseActivity.REQUEST_CROP, Activity.RESULT_OK, null);
        TabsHost.waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:app.updateClassImage"));
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call.startsWith("javascript:app.updateClassImage({classId:'301',imgUrl:'"));
        // The uploaded image's URL should hold class/301_, keyed by the class id that was passed
        // in, and the server should hold exactly one stored object.
        assertTrue(call.contains("class/301_"));
        assertEquals(1, AfterRoutes.of(server).objects.size());
    }

    @Test
    public void aHandledFriendRequestRefreshesTheContacts() {
        // The stored contacts are reset with null first. The wait that follows then needs a
        // non-empty list produced by the refresh.
        ContactDao.getInstance().saveContacts(null);
        page().consumeNotification();
        page().refreshFriendList();
        TabsHost.waitFor(() -> !ContactDao.getInstance().getContactList().isEmpty());
        assertTrue(!ContactDao.getInstance().getContactList().isEmpty());
    }
}
