/*
 * Logs the seed teacher in through ProfileHost, which stores the login and profile, and starts the
 * host's device before each test. The test opens the profile screen first, so it is behind the
 * nickname screen. It changes the nickname, waits for the success toast, checks the server's copy,
 * and then pauses and resumes the profile to see the new name.
 */
package cn.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.teacher.R;

import com.alvodex.teacher.ui.activity.CPersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Changing the nickname: the server keeps it and the profile shows it next. */
@RunWith(RobolectricTestRunner.class)
public class BChangeNickNameActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        ProfileHost.login("wanglin", "wanglin123");
        // Starts the host's device so that the screens can bind to the upload service.
        ProfileHost.bindUploadService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNewNicknameIsKeptAndShownOnTheProfile() throws Exception {
        // The profile screen is set up before the nickname screen, as it would be when opened from
        // it, so that its resume shows what the change left behind.
        ActivityController<CPersonInfoActivity> profile = Robolectric.buildActivity(CPersonInfoActivity.class).setup();
        BChangeNickNameActivity activity = Robolectric.buildActivity(BChangeNickNameActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.et_new_nickname);
        // The field starts with the nickname stored at login.
        assertEquals("王琳", nickname.getText().toString());

        // The trailing space checks that the saved nickname is trimmed, both on the server and on
        // the profile.
        nickname.setText("王老师 ");
        activity.findViewById(R.id.btn_header_right).performClick();
        // await idles the main looper for up to about 5 seconds until the success toast shows.
        assertTrue(await(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("王老师", server.state().teacherById("10001").nickname);

        // Pausing and resuming makes the profile reload its display, which must show the new
        // nickname.
        profile.pause().resume();
        assertEquals("王老师", ((TextView) profile.get().findViewById(R.id.tv_change_nickname)).getText().toString());
    }
}
