/*
 * Opens OCRResultActivity for one student on paper p1001 against a logged-in stub server. The
 * first test waits for the results to load, then reads the three tabs, which hold the score, the
 * wrong-answer count and the advice count. It then walks through their pages: marks per question,
 * wrong answers grouped by part with their answer images opening ShowBigActivity, and writing
 * advice. The second test opens a student who has not handed in and checks that the server's
 * message is shown and no pages are built.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.find;
import static com.alvodex.teacher.ui.OcrTestHost.findText;
import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.views.OCRTabLinearLayout;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** One student's marked paper: marks, wrong answers with their images, and writing advice. */
@RunWith(RobolectricTestRunner.class)
public class OCRResultActivityTest {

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
     * Paper id and name are fixed, so tests differ only by student.
     */
    private OCRResultActivity open(String studentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRResultActivity.class)
                .putExtra("ocr_student_id", studentId).putExtra("ocr_paper_id", "p1001")
                .putExtra("ocr_paper_name", "Unit 1 Hello! 单元测试");
        return Robolectric.buildActivity(OCRResultActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the number shown in an OCRTabLinearLayout through its data view.
     */
    private static String tab(OCRResultActivity activity, int id) {
        return ((OCRTabLinearLayout) activity.findViewById(id)).getDataView().getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void marksWrongAnswersAndAdviceAreShownAndAnAnswerImageOpensBig() throws Exception {
        OCRResultActivity activity = open("50001");
        ViewPager pager = activity.findViewById(R.id.vp_ocr_result);
        // The pager gets its adapter only after the results arrive, and the writing list is
        // created with the pages, so both must exist before reading.
        assertTrue(waitFor(() -> pager.getAdapter() != null && activity.findViewById(R.id.rc_ocr_result_writing) != null));

        // 4 of 7 right (57 %), 3 wrong, 3 pieces of advice.
        assertEquals("57", tab(activity, R.id.ocr_tab1));
        assertEquals("3", tab(activity, R.id.ocr_tab2));
        assertEquals("3", tab(activity, R.id.ocr_tab3));
        assertEquals("Unit 1 Hello! 单元测试", text(activity.getWindow().getDecorView(), R.id.tv_header_title));
        RecyclerView marks = activity.findViewById(R.id.rc_ocr_result_detail);
        // One row per question on the paper, seven in all.
        assertEquals(7, marks.getAdapter().getItemCount());
        // Question labels count from 1, so row 1 reads question 2.
        assertEquals("2题", text(row(marks, 1), R.id.tv_item_ocr_result_detail_question));

        // Tapping the second tab moves the pager to page 1 and marks that tab checked.
        activity.findViewById(R.id.ocr_tab2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((OCRTabLinearLayout) activity.findViewById(R.id.ocr_tab2)).isChecked());
        // One section a part with wrong answers: a header and its questions.
        RecyclerView wrong = activity.findViewById(R.id.rc_ocr_result_wrong);
        // 3 wrong answers plus 3 part headers make 6 rows, so each wrong answer sits in a
        // different part.
        assertEquals(6, wrong.getAdapter().getItemCount());
        View sentences = row(wrong, 4);
        assertEquals("Sentences", text(sentences, R.id.tv_item_ocr_result_wrong_type_en));
        // This part has no Chinese name, so that label is hidden rather than left empty.
        assertEquals(View.GONE, sentences.findViewById(R.id.tv_item_ocr_result_wrong_type_ch).getVisibility());
        View question6 = row(wrong, 5);
        assertEquals("I is a student.", text(question6, R.id.tv_item_ocr_result_wrong_my));
        // Several accepted answers are joined with newlines.
        assertEquals("I am a student.\nI'm a student.", text(question6, R.id.tv_item_ocr_result_wrong_right));

        LinearLayout images = question6.findViewById(R.id.img_group);
        // The answer images stay collapsed until the arrow is tapped.
        question6.findViewById(R.id.iv_arrow).performClick();
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getChildCount());
        // The big view is started from the application context, so the intent is read from the
        // application's shadow rather than the activity's.
        images.getChildAt(1).findViewById(R.id.sdv_item_ocr_result_wrong_my_answer).performClick();
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowBigActivity.class.getName(), big.getComponent().getClassName());
        // All of the question's image paths are passed, plus the index of the tapped image, so the
        // big view can page between them.
        ArrayList<String> paths = (ArrayList<String>) big.getSerializableExtra("ocr_img_path");
        // Paths are built from paper id, student id, question number and image index.
        assertEquals("ocr/images/p1001_50001_q6_2.png", paths.get(1));
        assertEquals(1, big.getIntExtra("ocr_img_path_position", -1));

        RecyclerView advice = activity.findViewById(R.id.rc_ocr_result_writing);
        assertEquals("My Family", text(activity.getWindow().getDecorView(), R.id.tv_writing_desc));
        assertEquals("问题 1 (语法)", text(row(advice, 0), R.id.tv_writing_title));
        // The third piece of advice has no recommendation, so that field is hidden.
        assertEquals(View.GONE, row(advice, 2).findViewById(R.id.tv_writing_recommend).getVisibility());
    }

    @Test
    public void aPaperTheStudentHasNotHandedInShowsTheServersMessage() throws Exception {
        // Student 50004 has not handed in the paper; the toast text comes from the server's reply.
        OCRResultActivity activity = open("50004");

        assertTrue(waitFor(() -> "该学生还没有提交本试卷".equals(ShadowToast.getTextOfLatestToast())));
        // No results arrived, so the pager never got an adapter.
        assertNull(((ViewPager) activity.findViewById(R.id.vp_ocr_result)).getAdapter());
    }
}
