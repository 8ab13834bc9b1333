/*
 * Opens the screen that holds both homework tabs, the app's homework and paper homework, with one
 * class in its homework list. After idling, it checks the two tab titles, then finds the
 * introduction fragment's WebView inside the activity's web view container and calls its "android"
 * bridge directly, as the page's publish button would. The started intent must be the setting
 * wizard, so the app tab hands its classes on just as the standalone introduction screen does.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.ui.fragment.HomeworkSettingIntroductionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two kinds of homework side by side: the app's (introduction and publish) and paper homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSettingIntroductionAndORCWorkActivityTest {

    private HomeworkScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new HomeworkScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void theAppTabPublishesForTheHostsClasses() throws Exception {
        // The same extras the standalone introduction screen takes: an empty configs and one class
        // as JSON.
        Intent intent = new Intent().putExtra("homeworkConfigs", new HomeworkConfigs())
                .putExtra("homeworkList", "[{\"id\":3101,\"name\":\"三年级一班\"}]");
        HomeworkSettingIntroductionAndORCWorkActivity activity =
                screens.open(HomeworkSettingIntroductionAndORCWorkActivity.class, intent);
        // Idling lets the tab layout and the first tab's fragment attach their views.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.tbTablayout.getTabCount());
        assertEquals("APP作业", activity.tbTablayout.getTabAt(0).getText().toString());
        assertEquals("纸质作业", activity.tbTablayout.getTabAt(1).getText().toString());

        // The web view belongs to the fragment, but its container is found through the activity.
        ViewGroup container = activity.findViewById(R.id.fl_web_view);
        WebView page = (WebView) container.getChildAt(0);
        ((HomeworkSettingIntroductionFragment.JsBridge) shadowOf(page).getJavascriptInterface("android")).publishHomeWork();
        // Runs the work the bridge call posted, so the started screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkSettingActivity.class.getName(), opened.getComponent().getClassName());
    }
}
