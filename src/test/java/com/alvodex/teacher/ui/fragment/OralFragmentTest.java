/*
 * Shows OralFragment in OralTabHostActivity after a stub server has been started and logged in.
 * The tests check the lists the fragment loads: the default city with two tests and a click into
 * StudentsOralAchievementsActivity, the introduction link into HtmlActivity, an empty city picked
 * from the dialog, and the toast when the city request is refused. open builds the host and is
 * called inside each test, because one test clears the login before it runs; tearDown destroys the
 * host before stopping the server.
 */
package com.alvodex.teacher.ui.fragment;

import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.ui.activity.HtmlActivity;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.ui.activity.StudentsOralAchievementsActivity;

import java.time.Year;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The oral-test tab: the tests of the teacher's city, each opening its students' results. */
@RunWith(RobolectricTestRunner.class)
public class OralFragmentTest {

    private StubServer server;
    /**
     * Kept so that tearDown can destroy the activity before the server stops.
     */
    private ActivityController<OralTabHostActivity> host;
    private OralFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        host.destroy();
        server.stop();
    }

    private View open() {
        host = Robolectric.buildActivity(OralTabHostActivity.class).setup();
        // The factory sits on the Kotlin companion object, which Java reaches as Companion.
        fragment = OralFragment.Companion.newInstance();
        host.get().show(fragment);
        return fragment.getView();
    }

    /**
     * Returns the text of the TextView with the given id under root, as a String.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void testsOfTheTeachersCityAreListedAndOneOpensItsResults() throws Exception {
        View view = open();
        RecyclerView list = view.findViewById(R.id.rv_oral_english_evalation);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        assertEquals("北京", text(view, R.id.bt_select_city));
        View first = row(list, 0);
        assertEquals("北京中考英语听说模拟（一）", text(first, R.id.tv_high_school_oral_test));
        // The expected text is built from the current year, with two spaces after the label.
        assertEquals("年份  " + Year.now().getValue(), text(first, R.id.tv_year));
        assertEquals("3", text(first, R.id.tv_haslearned));
        first.performClick();

        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(StudentsOralAchievementsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bj-zk-1", opened.getStringExtra("courseID"));
        assertEquals("北京中考英语听说模拟（一）", opened.getStringExtra("courseName"));
    }

    @Test
    public void knowMoreOpensTheOralIntroductionPage() throws Exception {
        View view = open();
        view.findViewById(R.id.tv_knownmore).performClick();

        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), opened.getComponent().getClassName());
        // Read with a default of 0, so 4 shows the fragment set the page type.
        assertEquals(4, opened.getIntExtra("html_type", 0));
        // The page is built from the started intent to check the header title that type 4 gives.
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, opened).setup().get();
        assertEquals("口语测评介绍", text(page.getWindow().getDecorView(), R.id.tv_header_title));
        // Finishing the page keeps it from staying open after the test.
        page.finish();
    }

    @Test
    public void aCityWithoutTestsShowsTheEmptyView() throws Exception {
        View view = open();
        RecyclerView list = view.findViewById(R.id.rv_oral_english_evalation);
        // Waits for the first city's tests so that the empty view seen later comes from the newly
        // picked city.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        view.findViewById(R.id.bt_select_city).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the picker is the city that has no tests on the server; the button then shows
        // its name.
        shadowOf(picker).clickOnItem(2);

        View empty = view.findViewById(R.id.rl_nodata);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("深圳", text(view, R.id.bt_select_city));
        // The refresh layout that holds the list is hidden while the empty view shows.
        assertEquals(View.GONE, view.findViewById(R.id.sr_text_refresh).getVisibility());
    }

    @Test
    public void citiesTheServerRefusesAreReported() throws Exception {
        // Clearing the login before open makes the first city request fail, which the fragment
        // reports with a toast.
        CustomApplication.clearLoginInfo();
        open();

        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("获取城市数据失败", ShadowToast.getTextOfLatestToast());
    }
}
