/*
 * Opens OCRClassStudentActivity for paper p1001 in class 3101 against a logged-in stub server and
 * waits until the student list holds four rows. The first test checks the header count, each row's
 * name and rate, and that tapping a finished student starts OCRResultActivity with the student and
 * paper ids. The second test checks that tapping an unfinished student only shows a toast.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.find;
import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The students of a class with their subjective rates on a paper. */
@RunWith(RobolectricTestRunner.class)
public class OCRClassStudentActivityTest {

    /**
     * Started logged in for each test and stopped in tearDown.
     */
    private StubServer server;
    private OCRClassStudentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        OCRPaper paper = new OCRPaper();
        paper.setPaperId("p1001");
        paper.setPaperName("Unit 1 Hello! 单元测试");
        // The activity reads the paper from the serialized "ocr_list_history" extra and the class
        // from "ocr_group_id"; both are forwarded when a student is opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRClassStudentActivity.class)
                .putExtra("ocr_list_history", paper).putExtra("ocr_group_id", "3101");
        // setup() runs the activity through create, start and resume, which starts the request for
        // the students.
        activity = Robolectric.buildActivity(OCRClassStudentActivity.class, intent).setup().get();
        // find looks for a RecyclerView inside the view with that id, so the id need not be the
        // list itself.
        list = find(activity.findViewById(R.id.rv_ocr), RecyclerView.class);
        // The list fills asynchronously; all four students of class 3101 must be there before any
        // row is read.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the text of the TextView with that id inside a row; it fails with a cast error if the
     * id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void studentsAndRatesAreListedAndAFinishedStudentOpensThePaper() {
        // The header shows 2 while four rows are listed; rows 0 and 1 are the ones that show a
        // rate.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        View liLei = row(list, 0);
        assertEquals("李雷", text(liLei, R.id.tv_student_name));
        assertEquals("50%", text(liLei, R.id.tv_ocr_student_paper_rate));
        assertEquals("100%", text(row(list, 1), R.id.tv_ocr_student_paper_rate));
        // No real name: the user name is shown; an unfinished paper shows its status.
        View jim = row(list, 2);
        assertEquals("jim", text(jim, R.id.tv_student_name));
        assertEquals(View.VISIBLE, jim.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, jim.findViewById(R.id.tv_ocr_student_paper_rate).getVisibility());

        // Row 0 is student 50001; the paper id and name are copied from the paper in the starting
        // intent.
        liLei.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OCRResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("50001", opened.getStringExtra("ocr_student_id"));
        assertEquals("p1001", opened.getStringExtra("ocr_paper_id"));
        assertEquals("Unit 1 Hello! 单元测试", opened.getStringExtra("ocr_paper_name"));
    }

    @Test
    public void aStudentWhoHasNotFinishedOpensNothing() {
        // Row 3 is a student without a finished paper.
        row(list, 3).performClick();

        // getNextStartedActivity returns null when nothing was started, so the tap opened no
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("此学生还没有完成本课作业", ShadowToast.getTextOfLatestToast());
    }
}
