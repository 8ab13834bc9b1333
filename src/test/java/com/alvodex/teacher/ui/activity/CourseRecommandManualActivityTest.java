/*
 * Recommends one lesson of a book to classes picked from a list, as a logged-in teacher. setUp
 * starts a logged-in StubServer and builds the screen with the lesson's catalog, book and course
 * extras. tearDown runs the screen through the rest of its lifecycle before stopping the server.
 * Each test waits for the two classes to load, taps rows, then presses the header's right button
 * to send. The tests check the toast and, for the first test, the last tracked analytics event.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.alvodex.teacher.countly.CountlyManager;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.RecommandClass;
import com.alvodex.teacher.ui.OcrTestHost;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Recommending a lesson to the teacher's classes. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecommandManualActivityTest {

    private StubServer server;
    /**
     * Kept in a field so tearDown can pause, stop and destroy the same screen each test used.
     */
    private ActivityController<CourseRecommandManualActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        // The course_id and book extras say which lesson is being recommended.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecommandManualActivity.class)
                .putExtra("catalogname", "Unit 1 Hello!").putExtra("id", "b301").putExtra("book_name", "三年级英语上册")
                .putExtra("course_id", "L1001");
        controller = Robolectric.buildActivity(CourseRecommandManualActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aChosenClassGetsTheRecommendation() throws Exception {
        CourseRecommandManualActivity activity = controller.get();
        ListView classes = activity.findViewById(R.id.lv_course_recommand_class);
        assertTrue(waitFor(() -> classes.getAdapter().getCount() == 2));
        // The class name is read before tapping, so it can be compared with what the analytics
        // event records.
        String name = ((RecommandClass) classes.getAdapter().getItem(0)).getClassName();

        shadowOf(classes).performItemClick(0);
        // The header's right button sends the recommendation for the classes chosen so far.
        activity.findViewById(R.id.btn_header_right).performClick();

        // The count in the toast is the number of classes chosen, here one.
        assertTrue(waitFor(() -> "已布置给1个班级".equals(ShadowToast.getTextOfLatestToast())));
        // the recommendation is tracked with the chosen class's name
        List<Map<String, Object>> events = CountlyManager.getInstance().getRecordedEvents();
        // The newest recorded event is last in the list, so it belongs to this send.
        Map<String, Object> last = events.get(events.size() - 1);
        assertEquals("recommend_course", last.get("name"));
        // Segmentation holds the chosen class names as a list, here only the one tapped.
        assertEquals(Collections.singletonList(name), ((Map<?, ?>) last.get("segmentation")).get("classes"));
    }

    /** A class chosen and then unchosen again is not sent with the other chosen class. */
    @Test
    public void anUnchosenClassIsNotRecommended() throws Exception {
        CourseRecommandManualActivity activity = controller.get();
        ListView classes = activity.findViewById(R.id.lv_course_recommand_class);
        assertTrue(waitFor(() -> classes.getAdapter().getCount() == 2));

        shadowOf(classes).performItemClick(0);
        // Waiting 350 ms, more than the 300 ms the comment gives, lets the next tap count as a
        // separate toggle.
        Thread.sleep(350); // a class takes one tap in 300 ms
        // The second tap on row 0 unchooses it, leaving only row 1 chosen, so the toast counts one
        // class.
        shadowOf(classes).performItemClick(0);
        Thread.sleep(350);
        shadowOf(classes).performItemClick(1);
        activity.findViewById(R.id.btn_header_right).performClick();

        // Waits for any toast first, so a wrong text fails with both strings shown rather than as
        // a timeout.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("已布置给1个班级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAChosenClassNothingIsSent() throws Exception {
        CourseRecommandManualActivity activity = controller.get();
        ListView classes = activity.findViewById(R.id.lv_course_recommand_class);
        assertTrue(waitFor(() -> classes.getAdapter().getCount() == 2));

        activity.findViewById(R.id.btn_header_right).performClick();

        // Checked straight after the click, with no waiting, so the warning is expected during the
        // click itself and no request is awaited.
        assertEquals(activity.getString(R.string.please_select_class_or_student), ShadowToast.getTextOfLatestToast());
    }
}
