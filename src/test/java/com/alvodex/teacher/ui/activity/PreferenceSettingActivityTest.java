/*
 * Runs the teaching-preference wizard against the stub server as the logged-in teacher. Its pages
 * are found by their titles among the pager's children, rows are tapped by position, and the
 * difficulty page's confirm button saves. The first test saves a grade, a book and two
 * difficulties, checks what the server stored for user 10001, and reopens the wizard to see the
 * choices preselected. The second test confirms without a difficulty and checks that a toast
 * appears, the screen stays open and nothing is stored.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import com.alvodex.teacher.R;
import com.alvodex.teacher.entity.PreferenceItem;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ProfileRoutes;
import stubserver.StubServer;

/** The teaching preference wizard: grade, book and difficulty chosen and saved. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingActivityTest {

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

    private static PreferenceSettingActivity open() {
        // The extra marks this as not the first login.
        Intent intent = new Intent().putExtra("isfistlogin", false);
        PreferenceSettingActivity activity = Robolectric.buildActivity(PreferenceSettingActivity.class, intent).setup().get();
        // Lets the pages the wizard posts on the main looper be built before any are searched.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The list of the wizard's page with that title. */
    private static ListView page(Activity activity, String title) {
        // Idles first so that pages added by the previous tap are attached; only pages the pager
        // currently holds as children are searched, so any other title fails with an
        // AssertionError.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.vp_preference_setting);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tv_setting_view)).getText().toString())) {
                return page.findViewById(R.id.lv_setting);
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static void tap(ListView list, int position) {
        // The position is passed as both position and id; the view is null since the activity gets
        // the item from its position.
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static boolean selected(ListView list, int position) {
        // Selection is read from the adapter's PreferenceItem, so it reflects the model rather
        // than the row's look.
        return ((PreferenceItem) list.getAdapter().getItem(position)).isSelect();
    }

    private static void save(Activity activity) {
        // The confirm button is looked up in the difficulty list's parent, so saving always goes
        // through the last page.
        ListView levels = page(activity, "请选择难度（可多选）");
        ((View) levels.getParent()).findViewById(R.id.btn_setting_view_sure).performClick();
    }

    @Test
    public void theChosenGradeBookAndDifficultiesAreSavedAndShownNextTime() throws Exception {
        PreferenceSettingActivity activity = open();
        tap(page(activity, "请选择年级"), 3); // 三年级
        tap(page(activity, "请选择教材"), 0); // 人教版
        ListView levels = page(activity, "请选择难度（可多选）");
        tap(levels, 0);
        tap(levels, 1);
        save(activity);

        // Saving waits for the server, and the activity finishes with RESULT_OK afterwards.
        assertTrue(await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject saved = ProfileRoutes.of(server).preferenceOf("10001");
        assertEquals("三年级", saved.get("fit_grade").getAsString());
        // The book is stored by its code, not its shown name.
        assertEquals("PEP", saved.get("relation_material").getAsString());
        // Difficulty positions 0 and 1 are stored as the strings "1" and "2".
        assertEquals("[\"1\",\"2\"]", saved.getAsJsonArray("difficulties").toString());

        // A fresh activity reads the stored preference back from the server and marks those rows
        // as selected.
        PreferenceSettingActivity again = open();
        assertTrue(selected(page(again, "请选择年级"), 3));
        assertTrue(selected(page(again, "请选择教材"), 0));
        ListView levelsAgain = page(again, "请选择难度（可多选）");
        assertTrue(selected(levelsAgain, 0) && selected(levelsAgain, 1) && !selected(levelsAgain, 2));
    }

    @Test
    public void withoutADifficultyNothingIsSaved() throws Exception {
        PreferenceSettingActivity activity = open();
        tap(page(activity, "请选择年级"), 0); // 学前: no books
        save(activity);

        // With no difficulty chosen, the page title is shown as a toast prompt.
        assertEquals("请选择难度（可多选）", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // preferenceOf gives null when the server holds no preference for the user.
        assertNull(ProfileRoutes.of(server).preferenceOf("10001"));
    }
}
