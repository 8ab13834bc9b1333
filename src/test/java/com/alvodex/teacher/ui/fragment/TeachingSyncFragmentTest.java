/*
 * Robolectric tests that drive the teaching-sync tab inside a fully set-up MainActivity, backed by
 * a stub server that starts with a teacher already logged in. setUp starts the server, builds the
 * activity and finds the tab's fragment, and tearDown releases both. The tests reach the fragment
 * the way MainActivity does: they hand it a Preference, call onCourseSelected, or set
 * MainActivity's class list and loading flag before tapping the homework button. Book lists are
 * checked with waitFor over a condition rather than with a single assertion, and opened screens
 * are read from the activity's queue of started intents.
 */
package com.alvodex.teacher.ui.fragment;

import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.LessonInfo;
import cn.alvodex.teacher.bean.Preference;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.ui.activity.HomeworkAndOCRWorkActivity;
import com.alvodex.teacher.ui.activity.HomeworkSettingIntroductionActivity;
import com.alvodex.teacher.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The teaching-sync tab of MainActivity: the teacher's grade and publication lead to their books,
 * another one is picked, and the homework button leads to homework setting or the homework set.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingSyncFragmentTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TeachingSyncFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // If several TeachingSyncFragment instances are registered, the last one wins; if none is,
        // fragment stays null and every test fails on first use.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof TeachingSyncFragment) {
                fragment = (TeachingSyncFragment) page;
            }
        }
    }

    @After
    public void tearDown() {
        // The activity is destroyed while the server still runs, and the server is stopped last.
        controller.destroy();
        server.stop();
    }

    /** The teacher's preference as MainActivity hands it over once loaded. */
    private void loadPreference(String grade, String book) {
        Preference preference = new Preference();
        preference.setGrade(grade);
        preference.setBook(book);
        fragment.resetPreference(preference);
    }

    private View view(int id) {
        // setup() has taken the activity through its lifecycle, so the fragment's view exists
        // here.
        return fragment.getView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The list of the page shown in the tab. */
    private RecyclerView shownBooks() {
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            // A child page counts only if it is not hidden, has a view, and that view holds
            // rv_books; the first one in manager order is returned, or null if none qualifies.
            if (!page.isHidden() && page.getView() != null && page.getView().findViewById(R.id.rv_books) != null) {
                return page.getView().findViewById(R.id.rv_books);
            }
        }
        return null;
    }

    private boolean showsBooks(String... names) {
        RecyclerView list = shownBooks();
        // The item count must match exactly, so an extra or missing book fails. A page that is not
        // shown yet also gives false, and waitFor can then try again.
        if (list == null || list.getAdapter().getItemCount() != names.length) {
            return false;
        }
        for (int i = 0; i < names.length; i++) {
            // Names are compared in order against each row's tv_book_name, so the same books in a
            // different order also fail.
            if (!names[i].equals(text(row(list, i).findViewById(R.id.tv_book_name)))) {
                return false;
            }
        }
        return true;
    }

    /** Taps the row under the middle one of a picker wheel. */
    private static void tapNextRow(View wheel) {
        // The point sits one fifth of the height below the centre: for a 500 px wheel, y = 250 +
        // 100 = 350, with x fixed at 10.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Both events are at the same point, 50 ms apart, so the wheel sees a tap rather than a
        // drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void anotherPublicationOfTheGradeIsPickedAndItsBooksShown() throws Exception {
        loadPreference("三年级", "PEP");
        // The header shows the publication's display name, 人教版, for the book code PEP.
        assertEquals("人教版", text(view(R.id.tv_header_title)));
        assertTrue(waitFor(() -> showsBooks("人教版 三年级上册", "人教版 三年级下册")));

        view(R.id.ll_select_class).performClick();
        // Idling the main looper lets the click's dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
        // The wheels are found by position from the confirm button: two parents up, then the
        // second child. Wheel 1 is the one whose next row switches the publication from 人教版 to
        // 外研版.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) confirm.getParent().getParent()).getChildAt(1);
        tapNextRow(wheels.getChildAt(1));
        confirm.performClick();

        assertTrue(waitFor(() -> showsBooks("外研版 三年级上册", "外研版 三年级下册")));
        assertEquals("外研版", text(view(R.id.tv_header_title)));
    }

    /** Taps the homework button with these classes listed, and the screen it opens past MainActivity's own. */
    private Intent assignHomework(long... classes) throws Exception {
        // The class list is replaced in place on MainActivity's field, so each call sees only the
        // ids given.
        main.lessonList.clear();
        for (long id : classes) {
            LessonInfo lesson = new LessonInfo();
            lesson.setId(id);
            main.lessonList.add(lesson);
        }
        // Without this flag the button only shows the loading toast, as
        // homeworkWaitsForTheClassesAndNeedsOne checks.
        main.dataLoaded = true;
        view(R.id.iv_assignment).performClick();
        // the main screen's own start screens (preference wizard, advertisement) are passed over
        Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> {
            // Each poll drains every started intent, including MainActivity's own start screens.
            // The last homework screen found is kept, and the rest are dropped.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
                String screen = next.getComponent().getClassName();
                if (screen.endsWith("HomeworkSettingIntroductionActivity") || screen.endsWith("HomeworkAndOCRWorkActivity")) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        }));
        return opened[0];
    }

    @Test
    public void assigningHomeworkLeadsToTheSettingOrToTheHomeworkSet() throws Exception {
        // 三年级二班 has no setting yet: the introduction to setting homework
        Intent opened = assignHomework(3102);
        assertEquals(HomeworkSettingIntroductionActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("homeworkList").contains("3102"));
        // 三年级一班's homework is set: its homework, as the setting gives it
        opened = assignHomework(3101, 3102);
        assertEquals(HomeworkAndOCRWorkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3101, ((HomeworkConfigs) opened.getSerializableExtra("homeworkConfigs")).getHomeworkConfigs().get(0).getGroupId());
    }

    @Test
    public void homeworkWaitsForTheClassesAndNeedsOne() throws Exception {
        main.dataLoaded = false;
        view(R.id.iv_assignment).performClick();
        // The toast comes straight from the click, without waiting, because no class data is
        // marked as loaded.
        assertEquals("正在加载班级信息，请稍候", ShadowToast.getTextOfLatestToast());

        // classes loaded, none of them (a teacher without classes)
        main.lessonList.clear();
        main.dataLoaded = true;
        view(R.id.iv_assignment).performClick();
        assertEquals("您还没有班级", ShadowToast.getTextOfLatestToast());
        // no homework screen (the main screen itself opens the preference wizard and the advertisement)
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            // Any intent queued so far is drained, and none may name a homework screen.
            assertTrue(!next.getComponent().getClassName().contains("Homework"));
        }
    }

    @Test
    public void aPreferenceWithoutABookShowsThatNoneIsChosen() throws Exception {
        loadPreference("三年级", "");

        // An empty book code leaves the book list replaced by the no-data view.
        assertEquals(View.VISIBLE, view(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void anOlderCourseOpensItsBookshelf() throws Exception {
        CourseBean course = new CourseBean();
        course.setId(501);
        course.setName("自然拼读");
        course.setVersion("v5");

        // A course with version v5 opens its books as a bookshelf.
        fragment.onCourseSelected(course);

        assertTrue(waitFor(() -> showsBooks("自然拼读 第一册", "自然拼读 第二册", "自然拼读 第三册")));
    }

    /** After an older course's bookshelf, a v6 course's books bring the strengthen button back to the strengthen page. */
    @Test
    public void theStrengthenButtonShowsTheStrengthenPageOnceAV6CoursesBooksLoad() throws Exception {
        CourseBean older = new CourseBean();
        older.setId(501);
        older.setName("自然拼读");
        older.setVersion("v5");
        fragment.onCourseSelected(older);
        assertTrue(waitFor(() -> showsBooks("自然拼读 第一册", "自然拼读 第二册", "自然拼读 第三册")));
        CourseBean v6 = new CourseBean();
        v6.setId(502);
        v6.setName("人教版同步");
        v6.setVersion("v6");
        // The v6 course's books must appear before the buttons are tapped, since the strengthen
        // page depends on them being loaded.
        fragment.onCourseSelected(v6);
        assertTrue(waitFor(() -> showsBooks("人教版 三年级上册", "人教版 三年级下册", "人教版 四年级上册")));

        // Tapping OCR first and then strengthen switches pages away and back. Idling lets the
        // fragment transactions run before visibility is checked.
        view(R.id.rb_ocr).performClick();
        view(R.id.rb_strengthen).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the strengthen page shows, the bookshelf is hidden
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page instanceof StrengthenFragment || page instanceof BookShelfFragment) {
                // The class name is the failure message. Strengthen pages must be visible and
                // bookshelf pages hidden.
                assertEquals(page.getClass().getSimpleName(), page instanceof StrengthenFragment, !page.isHidden());
            }
        }
    }
}
