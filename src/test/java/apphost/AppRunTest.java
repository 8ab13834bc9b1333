/*
 * Drives the AppRun start host through its text steps, each separated by ";", so every test reads
 * like a command script. A fresh host starts before each test and its server stops after it.
 * Assertions look at the activity in front through top(), at visible text through find over the
 * current window roots, and at the toast and WebView URLs that Robolectric records.
 */
package apphost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alvodex.teacher.ui.activity.HaveBindPhoneActivity;
import com.alvodex.teacher.ui.activity.MainActivity;
import com.alvodex.teacher.ui.activity.PreferenceSettingActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start host's steps, as the README's start command runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own host and server.
     */
    private final AppRun host = new AppRun();

    @Before
    public void start() throws Exception {
        host.start();
    }

    @After
    public void stop() {
        host.server.stop();
    }

    private void steps(String steps) throws Exception {
        // A step cannot contain ";", because the script is split on it before each part reaches
        // step.
        for (String step : steps.split(";")) {
            host.step(step);
        }
    }

    private boolean shows(String text) {
        return host.find(host.roots(), text, true) != null;
    }

    /** Logged in, MainActivity opened; its first-login preference wizard is in front. */
    private void openMainActivity() throws Exception {
        // "wait 6" gives the login and the main screen's requests time to answer, so the
        // preference wizard is in front when this returns.
        steps("agree;login wanglin wanglin123;open com.alvodex.teacher.ui.activity.MainActivity;wait 6");
    }

    @Test
    public void theWizardsResultGoesToTheScreenThatAskedForItBehindTheAdvertisement() throws Exception {
        openMainActivity();
        assertTrue(host.top() instanceof PreferenceSettingActivity);

        // The wizard's choices are made by tapping their visible labels; the waits let each choice
        // load the next list.
        steps("tap 三年级;wait 1;tap 人教版;wait 1;tap 提高;tap 保存;wait 2");

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(shows("人教版 三年级上册"));
    }

    @Test
    public void onlyTheDialogsOfTheScreenInFrontShow() throws Exception {
        // Right after start, and before any step, the agreement dialog is showing.
        assertTrue(shows("同意"));

        host.step("open com.alvodex.teacher.ui.activity.AboutUsActivity");
        assertFalse(shows("同意"));
        // Only one window root should exist once another screen is in front, so the dialog of the
        // screen behind is not counted.
        assertEquals(1, host.roots().size());

        host.step("back");
        assertTrue(shows("同意"));
    }

    @Test
    public void theClassPageUploadsTheClassPictureThroughTheAppAndIsToldItsAddress() throws Exception {
        openMainActivity();
        steps("tap 三年级;wait 1;tap 人教版;wait 1;tap 提高;tap 保存;wait 2;tap 确定;tap 确定;tap 班级;wait 2");

        // The "js" step calls the page's android bridge method with the class id, and choosing
        // from the album then starts the upload.
        steps("js android uploadClassImage 3101;tap 从相册选择;wait 3");

        WebView page = (WebView) host.top().findViewById(com.alvodex.teacher.R.id.webview);
        // The page is told the result through a javascript: URL. The regex requires class id 3101
        // and captures the image address.
        Matcher told = Pattern.compile("javascript:app\\.updateClassImage\\(\\{classId:'3101',imgUrl:'(.+)'\\}\\)")
                .matcher(shadowOf(page).getLastLoadedUrl());
        assertTrue(told.matches());
        // Reading at least one byte from the captured address shows that the server really stored
        // the upload.
        try (InputStream uploaded = new URL(told.group(1)).openStream()) {
            assertTrue(uploaded.read() >= 0);
        }
    }

    @Test
    public void theCodeOfTheLastSmsBindsTheNewNumberAndAWrongOneIsRefused() throws Exception {
        steps("agree;login wanglin wanglin123;tap 我的;tap 王琳;tap 手机号;tap 更换手机号;wait 1;"
                + "type et_phonenum 13800000001;tap 确定;wait 1;type et_phonenum 13912345678;tap 点击发送;wait 1");

        // A wrong six-digit code must be refused with the error toast, and the screen must stay
        // put.
        steps("type et_verificaiton_code 000000;tap 确定;wait 1");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The "sms" step types the code from the last text message sent into the named field.
        steps("sms et_verificaiton_code;tap 确定;wait 2");
        assertTrue(host.top() instanceof HaveBindPhoneActivity);
        assertTrue(shows("139****5678"));
    }
}
