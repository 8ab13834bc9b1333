/*
 * Drives the password-change screen against a local test server that is started for each test and
 * stopped afterwards. Each test fills the three password fields through submit and taps the header
 * button. It then checks the toast, whether the screen is closing, and which password the account
 * accepts. The success and server-refusal cases wait on a condition because their outcome depends
 * on the server's reply. The mismatch case asserts at once, since the screen must reject that
 * input before sending anything.
 */
package cn.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Changing the password: the server checks the current one and the next login needs the new one. */
@RunWith(RobolectricTestRunner.class)
public class BChangePasswordActivityTest {

    private StubServer server;
    private BChangePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Logs in before the activity is built, so the screen opens with a session whose current
        // password is known.
        ProfileHost.login("wanglin", "wanglin123");
        activity = Robolectric.buildActivity(BChangePasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String current, String fresh, String again) {
        ((EditText) activity.findViewById(R.id.et_original_psw)).setText(current);
        ((EditText) activity.findViewById(R.id.et_new_psw)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_reEnter_newpsw)).setText(again);
        // The fields are set first so their text is in place when the submit click is handled.
        activity.findViewById(R.id.btn_header_right).performClick();
    }

    @Test
    public void theNextLoginNeedsTheNewPassword() throws Exception {
        submit("wanglin123", "spring2024", "spring2024");
        assertTrue(await(() -> activity.isFinishing()));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfileHost.canLogin("wanglin", "spring2024"));
        // The old password must stop working as well as the new one start working.
        assertFalse(ProfileHost.canLogin("wanglin", "wanglin123"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedByTheServer() throws Exception {
        submit("wanglin000", "spring2024", "spring2024");
        assertTrue(await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertTrue(ProfileHost.canLogin("wanglin", "wanglin123"));
    }

    @Test
    public void aNewPasswordTypedDifferentlyTwiceIsNotSent() throws Exception {
        submit("wanglin123", "spring2024", "spring2025");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Reads the server's stored record directly, which proves no change was sent rather than
        // only that no success toast appeared.
        assertEquals("wanglin123", server.state().teacherById("10001").password);
    }
}
