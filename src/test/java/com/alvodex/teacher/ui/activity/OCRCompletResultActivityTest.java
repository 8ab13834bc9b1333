/*
 * Opens OCRCompletResultActivity against a logged-in stub server, with a paper whose flags say
 * which parts it has. The first test waits for the completion rings to count up and checks that
 * the subjective card opens the class's students. The second test checks that the objective card
 * opens CourseActivity with the paper's objective questions, then builds that activity from the
 * same intent to read the class scores. The third test checks that a paper without a subjective
 * part hides that card.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.findText;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.model2.CourseInfo2;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.OCRPaper;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.views.CircleProgress;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A paper's completion in a class, its students and its objective analysis. */
@RunWith(RobolectricTestRunner.class)
public class OCRCompletResultActivityTest {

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
     * Builds the activity for class 3101; the two flags decide which of the two cards the screen
     * shows.
     */
    private OCRCompletResultActivity open(String paperId, String name, boolean objective, boolean subjective) {
        OCRPaper paper = new OCRPaper();
        paper.setPaperId(paperId);
        paper.setPaperName(name);
        paper.setPaperHasObject(objective);
        paper.setPaperHasSubjective(subjective);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRCompletResultActivity.class)
                .putExtra("ocr_list_history", paper).putExtra("ocr_group_id", "3101");
        return Robolectric.buildActivity(OCRCompletResultActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void completionIsShownAndTheSubjectiveCardOpensTheStudents() throws Exception {
        OCRCompletResultActivity activity = open("p1001", "Unit 1 Hello! 单元测试", true, true);
        View root = activity.getWindow().getDecorView();

        // 3 of 4 students answered the objective part, 2 the subjective part; the rings count up.
        assertTrue(waitFor(() -> "50".equals(text(root, R.id.tv_subjective_progress))
                && "75".equals(text(root, R.id.tv_objective_progress))));
        // The finished texts match the number of students still missing out of 4: 75 % leaves 4 -
        // 3 = 1 here, and 25 % leaves 4 - 1 = 3 in the last test.
        assertEquals("1", text(root, R.id.tv_objective_finished));
        assertEquals("2", text(root, R.id.tv_subjective_finished));
        // The ring holds the percentage times 100, so 75 % is stored as 7500.
        assertEquals(7500, ((CircleProgress) activity.findViewById(R.id.progress_objective)).getValue());
        assertEquals("Unit 1 Hello! 单元测试", text(root, R.id.tv_paper_name));

        // The subjective card opens immediately, with the same class id and paper as this screen.
        activity.findViewById(R.id.cv_subjective).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OCRClassStudentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3101", opened.getStringExtra("ocr_group_id"));
        assertEquals("p1001", ((OCRPaper) opened.getSerializableExtra("ocr_list_history")).getPaperId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theObjectiveCardOpensTheObjectiveQuestionsWithTheClassScores() throws Exception {
        OCRCompletResultActivity activity = open("p1001", "Unit 1 Hello! 单元测试", true, true);

        // The objective card first fetches the questions, so the started activity appears only
        // after a server reply.
        activity.findViewById(R.id.cv_objective).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvodex.teacher.ui.activity.CourseActivity", opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isOCR", false));
        // Each CourseInfo2 is one objective question and keeps its question JSON as a string;
        // question 2's answer is read from that JSON.
        ArrayList<CourseInfo2> tests = (ArrayList<CourseInfo2>) opened.getSerializableExtra("courseInfo");
        assertEquals(3, tests.size());
        assertEquals("multiple_choice", tests.get(0).getType());
        assertEquals("B", new JSONObject(tests.get(1).getTestJsonStr()).getString("answer"));

        // The scores page: the class as its tab; Li Lei 2 of 3 right, Han Meimei 3 of 3, Jim 1 of 3; Lucy answered nothing.
        View page = Robolectric.buildActivity(CourseActivity.class, opened).setup().get().getWindow().getDecorView();
        // The last row of the list is the signal that the scores have loaded.
        assertTrue(waitFor(() -> findText(page, "露西") != null));
        assertEquals("三年级一班", text(page, R.id.tv_class_name));
        // Scores are percentages of the 3 questions: 2 right is 66.7, shown as 67; 1 right is
        // 33.3, shown as 33; a student who answered nothing shows the unfinished label.
        for (String[] row : new String[][] {{"李雷", "67"}, {"韩梅梅", "100"}, {"jim", "33"}, {"露西", "未完成"}}) {
            // The score is searched only inside the parent of the name's view, so name and score
            // must sit in the same row.
            View item = (View) findText(page, row[0]).getParent();
            // The student's name is the failure message, so a failing row names itself.
            assertTrue(row[0], findText(item, row[1]) != null);
        }
    }

    @Test
    public void aPaperWithoutSubjectivePartHidesItsCard() throws Exception {
        // Paper p1002 has only an objective part, which 1 of the 4 students answered.
        OCRCompletResultActivity activity = open("p1002", "Unit 2 期中练习", true, false);
        View root = activity.getWindow().getDecorView();

        assertTrue(waitFor(() -> "25".equals(text(root, R.id.tv_objective_progress))));
        assertEquals(View.GONE, activity.findViewById(R.id.cv_subjective).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_objective).getVisibility());
        assertEquals("3", text(root, R.id.tv_objective_finished));
    }
}
