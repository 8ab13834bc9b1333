/*
 * Drives CPersonInfoActivity against a StubServer with wanglin (teacher 10001) logged in and the
 * upload service bound; one test logs in again as zhaoming to get a teacher who is not
 * authenticated. The avatar test follows the chain of album pick, crop, upload and profile update
 * by feeding results back through ShadowActivity. It then checks the bytes the server stored, the
 * figure URL on the server and in UserSession, and what the avatar view loads and opens. Other
 * tests cover the authentication entry, the large avatar view and logout, which is observed
 * through an EventBus subscriber.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.constants.IntentKeys;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.model.EvaluationResult;
import cn.alvodex.teacher.ui.activity.BAdvertisementDetailActivity;
import cn.alvodex.teacher.ui.activity.BPersonAvatarActivity;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.UserSession;

import com.alvodex.teacher.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.AfterRoutes;
import stubserver.StubServer;

/** The profile: the teacher shown, the avatar chosen, uploaded and kept, the avatar large, logout. */
@RunWith(RobolectricTestRunner.class)
public class CPersonInfoActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        ProfileHost.login("wanglin", "wanglin123");
        ProfileHost.bindUploadService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text by id; the cast fails if the id belongs to another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeacherAndTheAuthenticationTheServerHolds() throws Exception {
        CPersonInfoActivity activity = Robolectric.buildActivity(CPersonInfoActivity.class).setup().get();
        assertEquals("王琳", text(activity, R.id.tv_change_nickname));
        assertEquals("wanglin", text(activity, R.id.tv_person_account));

        activity.findViewById(R.id.rl_authentication).performClick();
        // wanglin is already authenticated, so the tap only shows a toast and starts no screen.
        assertTrue(await(() -> "您已通过教师认证".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aTeacherNotYetAuthenticatedIsShownHowToBecomeOne() throws Exception {
        // Logging in again replaces the session from setUp with a teacher who is not
        // authenticated.
        ProfileHost.login("zhaoming", "zhaoming123");
        CPersonInfoActivity activity = Robolectric.buildActivity(CPersonInfoActivity.class).setup().get();
        activity.findViewById(R.id.rl_authentication).performClick();

        // The notice screen is started only after the server answers, so the test peeks until it
        // is queued and then takes it.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(BAdvertisementDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("url").endsWith("/activity/notice/index.html"));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndBecomesTheTeachersFigure() throws Exception {
        CPersonInfoActivity activity = Robolectric.buildActivity(CPersonInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.rl_avatar).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        // The popup's rows are tapped by index, so reordering them changes which source this test
        // picks.
        rows.getChildAt(1).performClick(); // 从相册选择

        // The album hands back a picture; the crop screen writes the square it cut.
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        write(picked, "album picture");
        // Handing the picked file's URI back as the album's result makes the activity start the
        // crop screen, which is checked next.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // Writing the PNG into the app's crop file does the crop screen's part; these exact bytes
        // must arrive in storage.
        Files.write(FileUtil.getCropFile().toPath(), png);
        // The crop result carries no data, so the upload has to come from the crop file written
        // above.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        AfterRoutes oss = AfterRoutes.of(server);
        // The figure URL changes only after both the upload and the profile update, so waiting on
        // it covers both requests; its key starts with avatar/10001_.
        assertTrue(await(() -> server.state().teacherById("10001").figure_url.contains("avatar/10001_")));
        String figure = server.state().teacherById("10001").figure_url;
        // The object key is everything from avatar/ onward in the figure URL.
        String key = figure.substring(figure.indexOf("avatar/"));
        assertArrayEquals(png, oss.objects.get(key));
        // The session is updated apart from the server, so it is awaited on its own.
        assertTrue(await(() -> figure.equals(UserSession.getCurrentUser().getFigure_url())));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // the new avatar on the profile and in the large view
        SimpleDraweeView avatar = activity.findViewById(R.id.iv_person_avatar);
        // Compares the image request held by the view's controller with one built for the new URL,
        // without needing a decoded image.
        assertTrue(((PipelineDraweeController) avatar.getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(figure).build()));
        avatar.performClick();
        Intent large = shadow.getNextStartedActivity();
        assertEquals(figure, large.getStringExtra(IntentKeys.AVATAR_URL));
    }

    @Test
    public void theAvatarOpensLarge() throws Exception {
        // Puts a known figure URL into the session before the screen reads it, so the extra passed
        // to the large view can be compared exactly.
        UserSession.saveCurrentUser(withFigure(server.baseUrl() + "after-oss/avatar/10001_1.jpg"));
        CPersonInfoActivity activity = Robolectric.buildActivity(CPersonInfoActivity.class).setup().get();
        activity.findViewById(R.id.iv_person_avatar).performClick();

        Intent large = shadowOf(activity).getNextStartedActivity();
        assertEquals(BPersonAvatarActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(server.baseUrl() + "after-oss/avatar/10001_1.jpg", large.getStringExtra(IntentKeys.AVATAR_URL));
        BPersonAvatarActivity avatar = Robolectric.buildActivity(BPersonAvatarActivity.class, large).setup().get();
        // The photo view's id comes from the cn.alvodex.teacher R class, not from the
        // com.alvodex.teacher one imported above.
        assertNotNull(avatar.findViewById(cn.alvodex.teacher.R.id.iv_photo_view));
    }

    @Test
    public void confirmingTheExitLogsOut() throws Exception {
        List<String> logouts = new ArrayList<>();
        // Every EvaluationResult posted while this subscriber is registered adds its message, so
        // the list size counts the logout events.
        Object main = new Object() {
            @Subscribe
            public void forwardLogin(EvaluationResult result) {
                logouts.add(result.getMessage());
            }
        };
        EventBus.getInstance().register(main);
        try {
            CPersonInfoActivity activity = Robolectric.buildActivity(CPersonInfoActivity.class).setup().get();
            View exit = activity.findViewById(R.id.rl_exit);
            assertEquals(View.VISIBLE, exit.getVisibility());
            exit.performClick();
            // Confirms the exit dialog; the event and the finishing are checked only after the
            // main looper has run.
            ProfileHost.confirmDialog();
            ShadowLooper.idleMainLooper();
            // A confirmed exit must post exactly one event.
            assertEquals(1, logouts.size());
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistering in finally keeps this subscriber from collecting events in later
            // tests, even when an assertion above fails.
            EventBus.getInstance().unregister(main);
        }
    }

    /**
     * Returns the current user with its figure URL replaced, ready for saveCurrentUser.
     */
    private static CurrentUser withFigure(String url) {
        CurrentUser user = UserSession.getCurrentUser();
        user.setFigure_url(url);
        return user;
    }

    private static void write(File file, String content) throws Exception {
        // Creates the cache directory if it is missing before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
