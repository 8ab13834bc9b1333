/*
 * Sends JPush broadcasts to the app's own package, lets the main looper run, then inspects the
 * activities the application was asked to start, EventBus posts, preferences and the stub server.
 * appInFront builds AboutUsActivity so the app counts as running. Without it, a notification leads
 * to LoadingActivity instead. For alert-first flows, confirm plays the user: it shows the
 * requested AlertDialogActivity and presses confirm, after which the follow-up start can be read.
 */
package com.alvodex.teacher.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import apphost.AppHost;
import apphost.Device;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.LiveModel;
import cn.alvodex.teacher.ui.activity.EmptyActivity;
import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.ui.activity.AboutUsActivity;
import com.alvodex.teacher.ui.activity.AlertDialogActivity;
import com.alvodex.teacher.ui.activity.LoadingActivity;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ChatRoutes;
import stubserver.StubServer;

/** Push intents, broadcast to the app as the push service does, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private Context context;
    private StubServer server;
    /** The app's screen in front, if any. */
    private ActivityController<AboutUsActivity> front;

    @Before
    public void setUp() throws Exception {
        context = CustomApplication.getAppContext();
        server = AppHost.startServer();
        Device.start((android.app.Application) context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** One of the app's screens is in front: the device reports the app's task as the running one. */
    private void appInFront() {
        // setup takes the activity through create, start and resume. The controller is kept so
        // confirm can pause and resume it around the alert.
        front = Robolectric.buildActivity(AboutUsActivity.class).setup();
    }

    private void push(String action, String extraJson, String title) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extraJson != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        }
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        context.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper. Idling it runs the receiver before this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call removes and returns the oldest recorded start, or null when none is left, so
        // consecutive calls walk the starts in order.
        return shadowOf((android.app.Application) context).getNextStartedActivity();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds). Each round runs the main looper so
     * callbacks from background work are delivered, and then the condition is asserted.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Starts the alert the receiver opened over the screen in front and presses its confirm button. */
    private void confirm(Intent alert) {
        if (front != null) {
            // Pausing the screen in front mirrors the alert covering it. The screen is resumed
            // only after the alert is torn down through pause, stop and destroy.
            front.pause();
        }
        ActivityController<AlertDialogActivity> controller = Robolectric.buildActivity(AlertDialogActivity.class, alert).setup();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        if (front != null) {
            front.resume();
        }
    }

    @Test
    public void savesTheRegistrationId() {
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970aa1b2c3");
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1a0018970aa1b2c3", PreferenceU.getInstance(context).getString("registration_id"));
    }

    @Test
    public void anOpenedNotificationGoesToTheScreenItsTypeNames() {
        appInFront();

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"SEND_TEASTU_ASSESS_TYPE\"}", "学生评价了您的课");

        Intent alert = nextStarted();
        assertEquals(AlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("学生评价了您的课", alert.getStringExtra("msg"));
        confirm(alert);
        // After confirming, the SEND_TEASTU_ASSESS_TYPE type leads to the schedule screen.
        assertEquals("com.alvodex.teacher.ui.activity.ScheduleActivity", nextStarted().getComponent().getClassName());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"HOMEWORK\"}", "作业");
        // HOMEWORK opens EmptyActivity as the very next start, with no alert before it.
        assertEquals(EmptyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOpenedNotificationStartsTheAppWhenItIsNotRunning() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"SEND_TEASTU_ASSESS_TYPE\"}", "学生评价了您的课");

        // With no screen in front, the app is launched through LoadingActivity. The second call
        // finds nothing, so no target screen starts alongside it.
        assertEquals(LoadingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void anInstantClassPostsItsLiveModel() {
        appInFront();
        // A one-slot array lets the anonymous subscriber hand back the model, since a captured
        // local must be effectively final.
        final LiveModel[] received = new LiveModel[1];
        Object subscriber = new Object() {
            @Subscribe
            public void onLive(LiveModel model) {
                received[0] = model;
            }
        };
        EventBus.getInstance().register(subscriber);
        try {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                    "{\"type\":\"INSTANTCLASS\",\"workOrderId\":5001,\"studentId\":20001,\"desc\":\"即时课\"}", "即时课");
        } finally {
            // Removed even if push throws. The post happens inside push, where the looper is
            // idled.
            EventBus.getInstance().unregister(subscriber);
        }

        assertEquals(EmptyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(received[0]);
        // workOrderId and studentId from the extra JSON arrive as longs on the LiveModel, and type
        // is the push type.
        assertEquals(5001L, received[0].getWorkOrderId());
        assertEquals(20001L, received[0].getStudentId());
        assertEquals("INSTANTCLASS", received[0].getType());
    }

    @Test
    public void aLogRequestAsksToConfirmAndUploadsTheLog() throws Exception {
        // The test writes the named log here with known contents, which are later compared with
        // the copy the stub server received.
        File folder = new File(Environment.getExternalStorageDirectory(), "/tencent/imsdklogs/com/alvodex/teacher/");
        folder.mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, "imsdk_20240301.log"))) {
            writer.write("login ok\nenter room 8801\n");
        }

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"GET_TENCENT_CLOUD_LOG\",\"filename\":\"imsdk_20240301.log\"}", null);

        Intent alert = nextStarted();
        assertEquals(AlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        // Nothing is uploaded before the user confirms.
        assertNull(ChatRoutes.of(server).uploadedLog("imsdk_20240301.log"));
        confirm(alert);

        // The upload completes asynchronously, so the test polls the server and then waits for the
        // toast shown when it is done.
        waitFor(() -> ChatRoutes.of(server).uploadedLog("imsdk_20240301.log") != null);
        assertEquals("login ok\nenter room 8801\n", ChatRoutes.of(server).uploadedLog("imsdk_20240301.log"));
        waitFor(() -> "日志已上传".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nothingOpensWhilePushIsBlockedByAClass() {
        appInFront();
        // The online-class flag blocks pushes. Even with the app in front and a type that
        // elsewhere opens EmptyActivity, nothing starts.
        CustomApplication.getInstance().setOnlineClass(true);

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"INSTANTCLASS\"}", "即时课");

        assertNull(nextStarted());
    }

    @Test
    public void aLogRequestWithoutAFileNameIsIgnored() {
        // A log request without a filename gets no alert and no start.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"GET_TENCENT_CLOUD_LOG\"}", null);

        assertNull(nextStarted());
    }
}
