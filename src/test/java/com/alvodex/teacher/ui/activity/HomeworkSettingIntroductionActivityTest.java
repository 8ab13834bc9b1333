/*
 * Checks the homework introduction screen's publish action without loading any web page. The
 * screen registers a JavaScript bridge named "android" on its WebView; the test takes that object
 * from Robolectric's WebView shadow and calls publishHomeWork on it directly. open() passes an
 * empty HomeworkConfigs and the class list as JSON text, and each test reads whether the setting
 * wizard was started or a dialog explains instead.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alvodex.teacher.model.HomeworkConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The page introducing homework: its publish button opens the setting wizard for the classes. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSettingIntroductionActivityTest {

    /**
     * Opens the screens and the logged-in server; closed after each test.
     */
    private HomeworkScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new HomeworkScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Presses the page's publish button: the page calls window.android.publishHomeWork(). */
    private static void publish(HomeworkSettingIntroductionActivity activity) {
        // The screen's WebView is the first child of its flWebView container.
        WebView page = (WebView) activity.flWebView.getChildAt(0);
        ((HomeworkSettingIntroductionActivity.JsBridge) shadowOf(page).getJavascriptInterface("android")).publishHomeWork();
        // Idling runs whatever the bridge call posted to the main thread, such as starting a
        // screen or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeworkSettingIntroductionActivity open(String classes) {
        // homeworkList carries the teacher's classes as a JSON array string.
        Intent intent = new Intent().putExtra("homeworkConfigs", new HomeworkConfigs()).putExtra("homeworkList", classes);
        return screens.open(HomeworkSettingIntroductionActivity.class, intent);
    }

    @Test
    public void publishOpensTheSettingWizard() throws Exception {
        // One class in the list, so publishing has a class to set homework for.
        HomeworkSettingIntroductionActivity activity = open("[{\"id\":3101,\"name\":\"三年级一班\"}]");
        publish(activity);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The wizard gets the same kind of configs the screen was given.
        assertTrue(opened.getSerializableExtra("homeworkConfigs") instanceof HomeworkConfigs);
    }

    @Test
    public void withoutClassesPublishOnlyExplains() throws Exception {
        // An empty class list.
        HomeworkSettingIntroductionActivity activity = open("");
        publish(activity);

        // With no classes nothing is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A SweetAlertDialog is shown in place of the wizard.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
