/*
 * Starts the older five-tab main screen after logging the seeded teacher in through
 * MainScreenFixture, with or without a saved teaching preference. start() sets up the server, the
 * login and the activity controller, and tearDown destroys the activity and stops the server.
 * Helpers find a fragment by class, drain the intents the screen started, read a book name from
 * the teaching-sync tab and tap a tab. The tests cover the tabs and their data, the first-login
 * preference wizard, notices confirmed at the server, and the evaluation asked for after an
 * instant class ends.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.bean.Advertisement;
import cn.alvodex.teacher.event.CourseEndedEvent;
import cn.alvodex.teacher.ui.activity.BAdvertisementActivity;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.ui.fragment.ClassFragment;
import com.alvodex.teacher.ui.fragment.MainCourseFragment;
import com.alvodex.teacher.ui.fragment.OralFragment;
import com.alvodex.teacher.ui.fragment.PersonFragment;
import com.alvodex.teacher.ui.fragment.TeachingSyncFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.MainActRoutes;
import stubserver.StubServer;

/** The older five-tab main screen, started by the host for the seed's teacher wanglin. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    /**
     * Null until start runs, so tearDown only destroys a screen that was built.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The server is started before the login, since the login and the preference call go to it.
     */
    private MainActivity start(boolean withPreference) throws Exception {
        server = AppHost.startServer();
        MainScreenFixture.loginWanglin(withPreference);
        controller = MainScreenFixture.start();
        return controller.get();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Looks only at the activity's top-level fragments; the first instance of the class wins,
        // and null means none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The screen of that class the main screen started since the last look, or null; takes them all. */
    private static Intent started(MainActivity main, Class<?> screen) {
        Intent found = null;
        // Drains every started intent, keeping the last one of that class; a later call therefore
        // sees only screens started after this one.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** The book at that row of the teaching-sync tab's shown page, or null. */
    private static String book(TeachingSyncFragment sync, int index) {
        for (Fragment page : sync.getChildFragmentManager().getFragments()) {
            // The shown page is the child fragment that is not hidden, has a view, and holds a
            // book list.
            if (!page.isHidden() && page.getView() != null && page.getView().findViewById(R.id.rv_books) != null) {
                // Null when the list has no row at that index yet, which is what the waits poll
                // on.
                View row = OcrTestHost.row(page.getView().findViewById(R.id.rv_books), index);
                return row == null ? null : ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString();
            }
        }
        return null;
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ntb_main)).getChildAt(index).performClick();
        // Gives the tapped tab half a second of loading before its checks.
        TabsHost.settle(500);
    }

    @Test
    public void showsItsFiveTabsWithData() throws Exception {
        MainActivity main = start(true);

        ViewGroup tabs = main.findViewById(R.id.ntb_main);
        // Exactly five tab children, each with one of the titles below.
        assertEquals(5, tabs.getChildCount());
        for (String title : new String[]{"同步教学", "拓展课程", "口语测评", "班级", "我的"}) {
            assertTrue(title, TabsHost.showsText(tabs, title));
        }
        // the start advertisement of the stand-in
        Intent ad = started(main, BAdvertisementActivity.class);
        assertNotNull(ad);
        assertEquals("春季新课上线", ((Advertisement) ad.getSerializableExtra("ad")).getTitle());
        // the teaching-sync tab first: the books of the teacher's preference (三年级, PEP), and the
        // teacher's classes for its homework
        TeachingSyncFragment sync = fragment(main, TeachingSyncFragment.class);
        // The first book follows the preference's grade and edition, and loads asynchronously.
        TabsHost.waitFor(() -> "人教版 三年级上册".equals(book(sync, 0)));
        assertEquals("人教版 三年级上册", book(sync, 0));
        // the course of the preference's book (PEP) and its books, as the screen loads them
        // (again here, since the preference's own books may come after them on the start)
        main.loadPreferences();
        TabsHost.waitFor(() -> "人教版 四年级上册".equals(book(sync, 2)));
        assertEquals("人教版 四年级上册", book(sync, 2));
        // dataLoaded turns true once the lessons are in, so lessonList is read only after it.
        TabsHost.waitFor(() -> main.dataLoaded);
        assertTrue(main.lessonList.size() > 0);

        tab(main, 1);
        MainCourseFragment courses = fragment(main, MainCourseFragment.class);
        TabsHost.waitFor(() -> TabsHost.showsText(courses.getView(), "自然拼读"));
        assertTrue(TabsHost.showsText(courses.getView(), "自然拼读"));
        // The course tab gets its courses as a JSON string argument, which includes a count of 24.
        assertTrue(courses.getArguments().getString("courseOfStudies").contains("\"count\":24"));

        tab(main, 2);
        OralFragment oral = fragment(main, OralFragment.class);
        TabsHost.waitFor(() -> TabsHost.showsText(oral.getView(), "北京中考英语听说模拟（一）"));
        assertTrue(TabsHost.showsText(oral.getView(), "北京中考英语听说模拟（一）"));

        tab(main, 3);
        ClassFragment classes = fragment(main, ClassFragment.class);
        // The class tab shows a web page whose URL carries the access token as a query parameter.
        assertTrue(shadowOf(classes.getView().<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl()
                .contains("classManagement.html?access_token="));

        tab(main, 4);
        PersonFragment person = fragment(main, PersonFragment.class);
        TabsHost.waitFor(() -> TabsHost.showsText(person.getView(), "王琳"));
        assertTrue(TabsHost.showsText(person.getView(), "王琳"));
    }

    @Test
    public void aFirstLoginOpensThePreferenceWizardAndGoesOnWhenItIsSaved() throws Exception {
        // No saved preference, so the screen must open the preference wizard.
        MainActivity main = start(false);

        Intent wizard = started(main, PreferenceSettingActivity.class);
        assertNotNull(wizard);
        // The wizard is told it is a first login; the extra key is read as it is spelled.
        assertTrue(wizard.getBooleanExtra("isfistlogin", false));

        // the wizard saved the teacher's choice and returns
        com.alvodex.teacher.http.HttpApi api = cn.alvodex.teacher.http.ApiClientFactory
                .getClient(cn.alvodex.teacher.http.ApiClientFactory.ApiType.API).create(com.alvodex.teacher.http.HttpApi.class);
        api.setPreferenceSetting("三年级", "PEP", new String[]{"1"}).execute();
        // The wizard's OK result is handed back to the main screen, which reads the preference
        // again.
        shadowOf(main).receiveResult(wizard, Activity.RESULT_OK, null);
        TabsHost.settle(1000);
        // no second wizard: the saved preference was read
        assertNull(started(main, PreferenceSettingActivity.class));
        assertNotNull(fragment(main, TeachingSyncFragment.class));
    }

    @Test
    public void noticesToConfirmAreAskedAndConfirmedAtTheServer() throws Exception {
        MainActivity main = start(true);
        // the notice helper's first read: two notices to confirm, so the class tab says "新"
        assertTrue(TabsHost.showsText(main.findViewById(R.id.ntb_main), "新"));
        ProfileHost.confirmDialog();
        MainActRoutes routes = MainActRoutes.of(server);
        // Confirming the dialog sends one confirmation; it may be for either notice, hence the
        // pattern.
        TabsHost.waitFor(() -> routes.confirmedNotifications.size() == 1);
        assertTrue(routes.confirmedNotifications.get(0).matches("n-10[12]"));
        // a confirmed notice clears the badge
        TabsHost.waitFor(() -> !TabsHost.showsText(main.findViewById(R.id.ntb_main), "新"));
        assertTrue(!TabsHost.showsText(main.findViewById(R.id.ntb_main), "新"));
    }

    @Test
    public void anInstantClassThatEndedAsksForItsEvaluation() throws Exception {
        MainActivity main = start(true);
        // The flag marks the class as instant, so the end event leads to an evaluation.
        PreferenceU.getInstance(main).saveBoolean("is_instant_class", true);
        CourseEndedEvent event = new CourseEndedEvent();
        event.needEvaluate = true;
        event.courseType = "LIVE";
        event.workOrderId = 90001L;
        event.teacherId = 10001L;
        event.username = "李小雨";
        // The event goes through the app's event bus, as it would when a course ends.
        EventBus.getInstance().post(event);
        // Time for the screen to handle the event and show its dialog.
        TabsHost.settle(200);
        ProfileHost.confirmDialog();
        Intent evaluation = started(main, CourseEvaluationActivity.class);
        assertNotNull(evaluation);
        // The evaluation screen gets the work order id taken from the event.
        assertEquals(90001L, evaluation.getLongExtra("workOrderId", 0));
    }
}
