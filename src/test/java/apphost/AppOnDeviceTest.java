/*
 * Runs the app's device-dependent behaviour under Robolectric with native graphics, after
 * Device.start has set up the host's device before each test. Each test builds a real activity,
 * acts through Device or the activity's views, idles the main looper, and then checks the intents,
 * windows, results or drawables that follow. The classroom test also starts a stub server with a
 * login and a lesson file, and it stops the server and removes the files in its finally block.
 */
package apphost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.util2.PermissionChecker;

import com.alvodex.teacher.ui.activity.AboutUsActivity;
import com.alvodex.teacher.ui.activity.AlertDialogActivity;
import com.alvodex.teacher.ui.activity.ClassroomFixture;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.RecorderVideoActivity;
import com.alvodex.teacher.ui.activity.ShowBigImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The app's jobs that rest on what a device does, on the host's device as AppRun runs the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppOnDeviceTest {

    /**
     * Every test uses the Robolectric application, so started activities are read back through
     * shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startDevice() {
        Device.start(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushWhileTheAppIsInFrontOpensTheScreenItsTypeNames() {
        // An activity is set up first, so the push arrives while the app has a screen in front.
        Robolectric.buildActivity(AboutUsActivity.class).setup();

        Device.push(app, "{\"type\":\"SEND_TEASTU_ASSESS_TYPE\"}", "学生评价了您的课");
        // The push is handled on the main looper, so the started activity can be read only after
        // idling.
        idle();

        // The push opens the alert screen, not its target directly; the target's name and the push
        // text travel as the "activity_name" and "msg" extras.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("ScheduleActivity", alert.getStringExtra("activity_name"));
        assertEquals("学生评价了您的课", alert.getStringExtra("msg"));
    }

    @Test
    public void thePermissionsAClassAsksForAreGrantedByTheUser() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        // The check must fail before Device.answer and pass after it; this shows that the grant
        // comes from the answer, not from the default state.
        assertFalse(PermissionChecker.getInstance().check(activity));
        assertTrue(Device.answer(activity));

        assertTrue(PermissionChecker.getInstance().check(activity));
        // No settings or permission screen may be started once the grant is in place.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theClassroomFloatsItsVideoWindowOnceDrawingOverAppsIsAllowed() throws Exception {
        StubServer server = ClassroomFixture.startAndLogIn();
        try {
            // The lesson file holds one JSON item that the classroom reads when it opens;
            // clearLessonFiles in finally removes it even when an assertion fails.
            ClassroomFixture.writeLessonFile("lesson.bf", "[{\"type\":\"0\",\"subtype\":200,\"title\":\"Unit 1\",\"text\":\"Hello.\"}]");
            CourseActivity activity = ClassroomFixture.open(ClassroomFixture.famousClassExtras(0L)).get();
            // The classroom first starts another activity, taken here as its request for the
            // overlay permission, before any window floats.
            ClassroomFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // Before Device.answer, no window holds the next-member view.
            assertNull(floating(R.id.tv_next_member));

            assertTrue(Device.answer(activity));
            idle();

            assertNotNull(floating(R.id.tv_next_member));
        } finally {
            ClassroomFixture.clearLessonFiles();
            server.stop();
        }
    }

    /**
     * Searches every root view that WindowManagerGlobal knows about, not only the activity's own,
     * because a floating window is added outside the activity's view tree.
     */
    private static Object floating(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name).findViewById(id) != null) {
                return windows.getRootView(name).findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void aRecordedVideoComesBackWithItsFile() {
        RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class).setup().get();

        recorder.findViewById(R.id.recorder_start).performClick();
        recorder.findViewById(R.id.recorder_stop).performClick();
        // Stopping the recording shows a dialog, and its positive button confirms it; the idle
        // that follows runs the work that finishes the activity with its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Uri uri = shadowOf(recorder).getResultIntent().getParcelableExtra("uri");
        // The "uri" extra must point to a file that exists and is non-empty, which shows that the
        // recording was written out.
        assertTrue(new File(uri.getPath()).length() > 0);
    }

    @Test
    public void aChatPictureOpensInFull() throws Exception {
        File picture = new File(app.getCacheDir(), "chat-picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The test writes a 64×48 JPEG to the cache directory so that the screen has a real
            // file to decode from its "uri" extra.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class,
                new Intent().putExtra("uri", Uri.fromFile(picture))).setup().get();

        // An intrinsic width of 64 shows that the image was decoded from the file at its own size.
        assertEquals(64, ((ImageView) big.findViewById(R.id.image)).getDrawable().getIntrinsicWidth());
    }
}
