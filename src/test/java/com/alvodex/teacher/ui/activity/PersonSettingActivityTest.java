/*
 * Starts the stub server, logs in the teacher and opens PersonSettingActivity for each test. The
 * cache test stores a course in three database helpers and writes two files under the app's
 * directories, confirms the clear dialog, and checks that all of them are gone. The update test
 * confirms the new-version dialog, waits for the package download, and checks the install intent
 * started for a result and the file it points to.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.database.entity.CourseUpdate;
import cn.alvodex.teacher.database.entity.ResourceEntity;
import cn.alvodex.teacher.database.helper.CourseListHelper;
import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.database.helper.ResourcesHelper;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.FileUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alvodex.teacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings: clearing the cache and checking for an update. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {

    private StubServer server;
    private PersonSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        ProfileHost.login("wanglin", "wanglin123");
        activity = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clearingTheCacheRemovesTheCourseRecordsAndFiles() throws Exception {
        // Ten minutes ahead falls inside the one-hour window of findUpcoming below, so the empty
        // result proves the record was removed rather than out of range.
        long soon = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10);
        // All three records share course id "C-1", the key used by each lookup afterwards.
        CourseUpdateHelper.getInstance().save(new CourseUpdate(null, "C-1", 1L));
        CourseListHelper.getInstance().save(new CourseDownloadInfo("C-1", 1, soon, 0));
        ResourcesHelper.getInstance().save(new ResourceEntity(null, "C-1", "image", "res", "a.png", "1"));
        // One file in the resource directory and one in the cache directory; clearing must reach
        // both.
        File resource = write(new File(AppPaths.getResourceDir(), "a.png"));
        File cached = write(new File(AppPaths.getCacheDir(), "index.json"));

        activity.findViewById(R.id.rl_person_setting_clear_data).performClick();
        // The click shows a confirmation dialog, and nothing is deleted until it is confirmed.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", text(dialog, cn.pedant.SweetAlert.R.id.title_text));
        assertEquals("清除缓存会删除已下载的课程资源，确定清除吗？", text(dialog, cn.pedant.SweetAlert.R.id.content_text));
        assertEquals("确定", text(dialog, cn.pedant.SweetAlert.R.id.confirm_button));
        // Presses the dialog's confirm button; the clearing runs after this.
        ProfileHost.confirmDialog();

        assertFalse(dialog.isShowing());
        // The toast comes at the end of the clearing, so the database and file checks run only
        // after it.
        assertTrue(await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(CourseUpdateHelper.getInstance().findByCourseId("C-1"));
        assertTrue(CourseListHelper.getInstance().findUpcoming(1, TimeUnit.HOURS.toMillis(1)).isEmpty());
        assertTrue(ResourcesHelper.getInstance().findByKeys("C-1", "image").isEmpty());
        assertFalse(resource.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The version check asks the server first, so the dialog appears asynchronously.
        activity.findViewById(R.id.rl_person_setting_update_version).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(dialog, cn.pedant.SweetAlert.R.id.title_text));
        ProfileHost.confirmDialog();
        assertFalse(dialog.isShowing());

        ShadowActivity shadow = shadowOf(activity);
        // The download runs before the installer is started, so the test waits for the started
        // activity.
        assertTrue(await(() -> shadow.peekNextStartedActivityForResult() != null));
        Intent install = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The MIME type Android uses for an installable package.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The package is saved in the update directory and named after version 25.
        assertEquals(new File(AppPaths.getUpdateDir(), "25.apk"), apk);
        // The file's contents equal the body the stub server sends, so the intent points at the
        // downloaded file and not at some other file.
        assertEquals("stand-in update package teacher-25.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    private static String text(SweetAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Creates the parent directory first, since FileOutputStream fails when it is missing; the
     * file is given content so that its later absence shows it was deleted.
     */
    private static File write(File file) throws Exception {
        FileUtil.ifNotExistCreateDir(file.getParent());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("cached".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
