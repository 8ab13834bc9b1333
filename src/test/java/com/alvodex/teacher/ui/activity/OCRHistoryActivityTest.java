/*
 * Opens OCRHistoryActivity for a class against a logged-in stub server. Class 3101 lists two
 * papers; tapping the second one starts OCRCompletResultActivity with the class id and the paper,
 * including its part flags. Class 3102 has no papers, and the test waits for the list's empty view
 * to appear.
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
import android.view.View;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.OCRPaper;
import com.alvodex.teacher.ui.OcrTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A class's OCR papers, each opening its completion. */
@RunWith(RobolectricTestRunner.class)
public class OCRHistoryActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The group name appears as the screen's header title.
     */
    private OCRHistoryActivity open(String groupId, String groupName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRHistoryActivity.class)
                .putExtra("ocr_group_id", groupId).putExtra("ocr_group_name", groupName);
        return Robolectric.buildActivity(OCRHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void papersOfTheClassAreListedAndOneOpensItsCompletion() throws Exception {
        OCRHistoryActivity activity = open("3101", "三年级一班");
        // The view with this id wraps the RecyclerView together with an empty view, so the list
        // itself is found inside it.
        RecyclerView list = find(activity.findViewById(R.id.rv_aty_ocr_history), RecyclerView.class);
        // The papers load asynchronously; class 3101 is expected to hold exactly two.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("三年级一班", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());

        // Row 1 holds paper p1001.
        View second = row(list, 1);
        assertEquals("Unit 1 Hello! 单元测试",
                ((TextView) second.findViewById(R.id.tv_item_ocr_history_title)).getText().toString());
        second.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OCRCompletResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3101", opened.getStringExtra("ocr_group_id"));
        OCRPaper paper = (OCRPaper) opened.getSerializableExtra("ocr_list_history");
        assertEquals("p1001", paper.getPaperId());
        // Both part flags come from the paper list and reach the completion screen, which uses
        // them to show or hide its cards.
        assertTrue(paper.isPaperHasObject() && paper.isPaperHasSubjective());
    }

    @Test
    public void aClassWithoutPapersShowsTheEmptyView() throws Exception {
        OCRHistoryActivity activity = open("3102", "三年级二班");
        View lists = activity.findViewById(R.id.rv_aty_ocr_history);
        // The empty view is located by its text before loading ends; its parent is the view whose
        // visibility changes.
        View emptyView = (View) OcrTestHost.findText(lists, "No data").getParent();

        // The empty view becomes visible only after the server's empty answer arrives, so the
        // check waits instead of reading once.
        assertTrue(waitFor(() -> emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, find(lists, RecyclerView.class).getAdapter().getItemCount());
    }
}
