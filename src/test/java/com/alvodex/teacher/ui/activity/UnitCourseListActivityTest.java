/*
 * Opens the unit catalog screen for catalog 3011 against a logged-in StubServer and checks its
 * grouped list. Tapping a lesson row starts the completion screen with that lesson's BookCatalog.
 * The header's right button starts unit homework setting with the unit's lessons. OcrTestHost
 * supplies the server, the view search, row access and waiting.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.find;
import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.alvodex.teacher.model2.BookCatalog;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The units and lessons of a unit catalog. */
@RunWith(RobolectricTestRunner.class)
public class UnitCourseListActivityTest {

    private StubServer server;
    private ActivityController<UnitCourseListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server is started and the teacher logged in together; the server is stopped last in
        // tearDown.
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitCourseListActivity.class)
                .putExtra("catalogId", 3011L).putExtra("catalogname", "Unit 1 Hello!");
        controller = Robolectric.buildActivity(UnitCourseListActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // The screen goes through pause, stop and destroy before its server is stopped.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theUnitsLessonsAreListedAndGoToCompletionOrHomework() throws Exception {
        UnitCourseListActivity activity = controller.get();
        // The RecyclerView sits somewhere inside the erv_unit_course view, so find searches under
        // that view for it.
        RecyclerView rows = find(activity.findViewById(R.id.erv_unit_course), RecyclerView.class);
        // Unit 1: title and two lessons; the review unit: title and its empty row.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 5));

        // Position 0 is the Unit 1 title, so position 1 is its first lesson.
        row(rows, 1).performClick();
        Intent completion = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCompleteActivity.class.getName(), completion.getComponent().getClassName());
        assertEquals("L1001", ((BookCatalog) completion.getSerializableExtra("bookcatalog")).getBookID());
        // The entry_method extra tells completion which route opened it; unitCourse is expected
        // here.
        assertEquals("unitCourse", completion.getStringExtra("entry_method"));

        activity.findViewById(R.id.tv_header_right).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitHomeworkSettingActivity.class.getName(), homework.getComponent().getClassName());
        // Two lessons are handed on, matching Unit 1's two lesson rows. Title rows and the empty
        // row are not counted.
        assertEquals(2, ((List<?>) homework.getSerializableExtra("unit_course_list")).size());
    }
}
