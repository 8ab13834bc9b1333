package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alvodex.teacher.model.HomeworkConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The page introducing homework: its publish button opens the setting wizard for the classes. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSettingIntroductionActivityTest {

    /** Presses the page's publish button: the page calls window.android.publishHomeWork(). */
    private static void publish(HomeworkSettingIntroductionActivity activity) {
        WebView page = (WebView) activity.flWebView.getChildAt(0);
        ((HomeworkSettingIntroductionActivity.JsBridge) shadowOf(page).getJavascriptInterface("android")).publishHomeWork();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeworkSettingIntroductionActivity open(String classes) {
        Intent intent = new Intent().putExtra("homeworkConfigs", new HomeworkConfigs()).putExtra("homeworkList", classes);
        return Robolectric.buildActivity(HomeworkSettingIntroductionActivity.class, intent).setup().get();
    }

    @Test
    public void publishOpensTheSettingWizard() throws Exception {
        HomeworkSettingIntroductionActivity activity = open("[{\"id\":3101,\"name\":\"三年级一班\"}]");
        publish(activity);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getSerializableExtra("homeworkConfigs") instanceof HomeworkConfigs);
    }

    @Test
    public void withoutClassesPublishOnlyExplains() throws Exception {
        HomeworkSettingIntroductionActivity activity = open("");
        publish(activity);

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
