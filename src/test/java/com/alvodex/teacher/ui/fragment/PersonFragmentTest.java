/*
 * Logs in against a stub server, switches the main screen to its third tab and checks the
 * teacher's name and the app version the person tab shows. It also checks which activity each
 * entry starts. Every entry is clicked on the main activity, and its started intent is read from
 * that activity's shadow after a short settle.
 */
package com.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import apphost.AppHost;

import cn.alvodex.teacher.ui.activity.BChangeServerActivity;
import cn.alvodex.teacher.ui.activity.HtmlActivity;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.activity.AboutUsActivity;
import com.alvodex.teacher.ui.activity.CPersonInfoActivity;
import com.alvodex.teacher.ui.activity.MainMasterActivity;
import com.alvodex.teacher.ui.activity.MainScreenHost;
import com.alvodex.teacher.ui.activity.PersonSettingActivity;
import com.alvodex.teacher.ui.activity.PreferenceSettingActivity;
import com.alvodex.teacher.ui.activity.TabsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The person tab: the teacher and the app version, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private StubServer server;
    private MainMasterActivity main;
    /**
     * The root view of the avatar entry, used as the area searched for text on screen.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TabsHost.freshStart();
        main = MainScreenHost.loginToMainScreen("wanglin", "wanglin123");
        ((ViewGroup) main.findViewById(R.id.ntb_main)).getChildAt(2).performClick();
        // The tab switch takes effect after a short delay, so 200 ms pass before the views are
        // looked up.
        TabsHost.settle(200);
        // getRootView climbs to the window's root, so text searches cover the whole screen and not
        // only the tab.
        tab = main.findViewById(R.id.ll_avatar).getRootView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks an entry by view id, waits 100 ms and returns the class name of the next started
     * screen; if nothing was started, the null intent fails the test.
     */
    private String opens(int entry) {
        main.findViewById(entry).performClick();
        TabsHost.settle(100);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheTeacherAndTheAppVersion() {
        assertTrue(TabsHost.showsText(tab, "王琳"));
        assertTrue(TabsHost.showsText(tab, "版本 1.1.1(24)"));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        assertEquals(CPersonInfoActivity.class.getName(), opens(R.id.ll_avatar));
        assertEquals(PersonSettingActivity.class.getName(), opens(R.id.rl_person_setting));
        assertEquals(AboutUsActivity.class.getName(), opens(R.id.rl_about_us));
        assertEquals(BChangeServerActivity.class.getName(), opens(R.id.rl_change_server));
        // The preference and privacy entries are checked by hand because their extras matter as
        // well.
        main.findViewById(R.id.rl_person_preference).performClick();
        TabsHost.settle(100);
        Intent preference = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferenceSettingActivity.class.getName(), preference.getComponent().getClassName());
        // The default here is true, so false shows the entry set the flag itself.
        assertEquals(false, preference.getBooleanExtra("isfistlogin", true));
        main.findViewById(R.id.tv_privacy).performClick();
        TabsHost.settle(100);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), privacy.getComponent().getClassName());
        // Read with a default of 0, so 1 shows the privacy entry chose that page type.
        assertEquals(1, privacy.getIntExtra("html_type", 0));
    }
}
