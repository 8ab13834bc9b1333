/*
 * Checks the device check screen, reached from the person settings, and the screens it opens.
 * setUp logs in, makes sure the check row's icon shows in the settings, taps it, and builds the
 * check screen from the Intent the tap started. One test expects every permission to show as off
 * at first. It follows the microphone row to its detail screen and its link to the system's
 * app-details settings. After Device.answer it expects both screens to show the permission on. The
 * other test runs the recorder and checks that a non-empty test video was written and that its
 * size is shown.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import apphost.AppHost;
import apphost.Device;
import apphost.ProfileHost;

import cn.alvodex.teacher.ui.activity.TestRecorderVideoActivity;
import cn.alvodex.teacher.util2.AppPaths;

import com.alvodex.teacher.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The device check, opened from the settings: each permission's state, its detail, the device test. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckActivityTest {

    private StubServer server;
    private DeviceCheckActivity check;

    /**
     * Going through the settings screen, rather than building the check screen directly, also
     * checks how it is reached.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        ProfileHost.login("wanglin", "wanglin123");
        PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ib_check_devie).getVisibility());
        settings.findViewById(R.id.rl_person_setting_check_device).performClick();
        check = Robolectric.buildActivity(DeviceCheckActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's text as a String; the view must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPermissionShowsItsStateAndItsDetailLeadsToTheSettingsWhereItIsTurnedOn() {
        assertEquals("已关闭", text(check, R.id.tv_camera_permission_status));
        assertEquals("已关闭", text(check, R.id.tv_mic_permission_status));
        assertEquals(View.VISIBLE, check.findViewById(R.id.ib_mic_permission_close).getVisibility());
        assertEquals("已关闭", text(check, R.id.tv_sdc_permission_status));

        // The microphone row; its Intent carries type 2, and the default of 0 makes a missing
        // extra fail the check.
        check.findViewById(R.id.rl_mac_permission).performClick();
        Intent detailIntent = shadowOf(check).getNextStartedActivity();
        assertEquals(2, detailIntent.getIntExtra("device_check_type", 0));
        DeviceCheckDetailActivity detail = Robolectric.buildActivity(DeviceCheckDetailActivity.class, detailIntent).setup().get();
        assertEquals("麦克风权限", text(detail, R.id.tv_permission_title));
        TextView status = detail.findViewById(R.id.tv_permission_status);
        assertEquals("去开启", status.getText().toString());
        // The "去开启" state is also told apart by its c_f0b801 colour, read from the detail screen's
        // resources.
        assertEquals(detail.getResources().getColor(R.color.c_f0b801), status.getCurrentTextColor());

        detail.findViewById(R.id.rl_camera_permission).performClick();
        // Peeked and not taken, so the Intent stays queued on the detail screen.
        Intent settings = shadowOf(detail).peekNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package, as a package: URI.
        assertEquals("package:" + detail.getPackageName(), settings.getData().toString());

        // the user turns the permissions on there and comes back
        assertTrue(Device.answer(detail));
        assertEquals("已开启", status.getText().toString());
        assertEquals("已开启", text(check, R.id.tv_mic_permission_status));
        // The closed-state icon is removed from layout (GONE), not just hidden, once the
        // microphone permission is on.
        assertEquals(View.GONE, check.findViewById(R.id.ib_mic_permission_close).getVisibility());
    }

    @Test
    public void theDeviceTestRecordsASmallFile() {
        check.findViewById(R.id.rl_device_permission).performClick();
        Intent recorderIntent = shadowOf(check).getNextStartedActivity();
        TestRecorderVideoActivity recorder = Robolectric.buildActivity(TestRecorderVideoActivity.class, recorderIntent).setup().get();
        recorder.findViewById(R.id.btn_record).performClick();

        // The recorder writes TEST_VIDEO into the app's cache directory.
        File video = new File(AppPaths.getCacheDir(), TestRecorderVideoActivity.TEST_VIDEO);
        assertTrue(video.length() > 0);
        // The result text holds the file's exact byte count, so it has to match the length just
        // read.
        assertEquals("录制完成，文件大小 " + video.length() + " 字节", text(recorder, R.id.tv_record_result));
    }
}
