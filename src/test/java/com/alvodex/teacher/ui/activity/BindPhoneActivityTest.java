/*
 * Exercises the phone-binding screens against a StubServer with wanglin logged in, whose stored
 * teacher 10001 starts with 13800000001. The main path goes from HaveBindPhoneActivity through
 * VerifyOldPhoneDialogActivity to BindPhoneActivity, and each screen is built from the intent the
 * one before it started. sendCode and enterCode hold the shared steps of requesting a code and
 * submitting one. The code to enter is read from what the server recorded as sent, never
 * hard-coded. The failure tests check that a wrong code or a wrong old number leaves the screen
 * open and the server's number unchanged.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.teacher.util2.UserSession;

import com.alvodex.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ProfileRoutes;
import stubserver.StubServer;

/** Changing the bound phone: the old number checked, a code sent to the new one, the number bound with it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        ProfileHost.login("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only after the "code sent" toast appears, so callers can read the sent code from the
     * server once it has been recorded.
     */
    private BindPhoneActivity sendCode(Intent intent, String phone) throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText(phone);
        bind.findViewById(R.id.tv_resend_code).performClick();
        assertTrue(await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        return bind;
    }

    /**
     * Types the code and taps confirm without waiting; each caller waits for its own outcome.
     */
    private static void enterCode(BindPhoneActivity bind, String code) {
        ((EditText) bind.findViewById(R.id.et_verificaiton_code)).setText(code);
        bind.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void theOldNumberIsCheckedAndTheNewOneBoundWithTheSentCode() throws Exception {
        HaveBindPhoneActivity bound = Robolectric.buildActivity(HaveBindPhoneActivity.class).setup().get();
        // The bound screen shows the full stored number, not a masked one.
        assertEquals("13800000001", ((TextView) bound.findViewById(R.id.tv_phone_num)).getText().toString());
        bound.findViewById(R.id.tv_change_phone_num).performClick();

        // The verify screen is built from the intent the bound screen started, so it receives
        // whatever extras that screen passed.
        Intent verifyIntent = shadowOf(bound).getNextStartedActivity();
        VerifyOldPhoneDialogActivity verify = Robolectric.buildActivity(VerifyOldPhoneDialogActivity.class, verifyIntent).setup().get();
        ((EditText) verify.findViewById(R.id.et_phonenum)).setText("13800000001");
        verify.findViewById(R.id.btn_ok).performClick();
        assertTrue(await(verify::isFinishing));
        Intent bindIntent = shadowOf(verify).getNextStartedActivity();
        // The verify step must pass change_phone=true on to the bind screen; a missing extra falls
        // back to false and fails the test.
        assertTrue(bindIntent.getBooleanExtra("change_phone", false));

        BindPhoneActivity bind = sendCode(bindIntent, "13912345678");
        enterCode(bind, ProfileRoutes.of(server).sentCode("13912345678"));
        assertTrue(await(bind::isFinishing));
        // The server keeps the new number in full.
        assertEquals("13912345678", server.state().teacherById("10001").mobile);
        // The session keeps it masked: for 13912345678 the middle four digits 1234 become ****,
        // giving 139****5678.
        assertEquals("139****5678", UserSession.getCurrentUser().getMobile());
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // An empty intent opens the bind screen without the change_phone extra, as a first
        // binding.
        BindPhoneActivity bind = sendCode(new Intent(), "13912345678");
        String sent = ProfileRoutes.of(server).sentCode("13912345678");
        // Picks a code that cannot match the sent one: 123456, or 654321 when 123456 is what was
        // sent.
        enterCode(bind, sent.equals("123456") ? "654321" : "123456");

        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
        // The failed attempt must leave the stored number as it was.
        assertEquals("13800000001", server.state().teacherById("10001").mobile);
    }

    @Test
    public void aNumberThatIsNotTheBoundOneIsNotTakenAsIt() throws Exception {
        VerifyOldPhoneDialogActivity verify = Robolectric.buildActivity(VerifyOldPhoneDialogActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.et_phonenum)).setText("13800000009");
        verify.findViewById(R.id.btn_ok).performClick();

        assertTrue(await(() -> "原手机号不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(verify.isFinishing());
        // No next screen was started, so the flow stops at the verify dialog.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
