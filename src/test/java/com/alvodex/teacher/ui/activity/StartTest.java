/*
 * Checks where the splash screen, LoadingActivity, leads: to LoginActivity on a fresh start, or to
 * MainMasterActivity once TabsHost.login has run. Before each test, setUp starts the server and
 * calls TabsHost.freshStart. nextScreenAfterSplash builds the splash and returns the class that
 * MainScreenHost reports it starting. The login test also checks that the privacy dialog appears
 * and that agreeing stores the preference. It then checks that a second login screen shows no
 * dialog.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start: the splash goes to the login screen, which asks once for the privacy policy, or
 * straight to the main screen when a teacher is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TabsHost.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String nextScreenAfterSplash() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Returns the class name from the next screen's intent, ready to compare with the expected
        // activity class.
        return MainScreenHost.nextScreen(splash).getComponent().getClassName();
    }

    @Test
    public void aNewUserGetsTheLoginScreenWithThePrivacyDialogAndAgreeingKeepsTheAnswer() {
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash());
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        // Gives the dismissal triggered by the click time to run before the dialog is checked.
        TabsHost.settle(100);
        assertFalse(privacy.isShowing());
        // The default is false, so this passes only if agreeing stored true.
        assertTrue(PreferenceU.getInstance(CustomApplication.getAppContext()).getBoolean("isShowAlvodexPrivacyDialog", false));

        // Cleared so that the next getLatestDialog can only return a dialog from the second login
        // screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLoggedInTeacherGoesFromTheSplashStraightToTheMainScreen() {
        TabsHost.login("wanglin", "wanglin123");
        assertEquals(MainMasterActivity.class.getName(), nextScreenAfterSplash());
    }
}
