/*
 * Checks two learning pages built through their companion factories. The question-and-answer page,
 * fed sample item 9 as CourseInfo2, keeps its answer hidden until the show-answer view is clicked.
 * The pronunciation page shows the text field of the template JSON passed in.
 */
package cn.alvodex.teacher.ui.fragment;

import static cn.alvodex.teacher.ui.fragment.TextPagesTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.alvodex.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The question and answer page and the pronunciation page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPagesTest {

    @Test
    public void questionAndAnswerPageShowsTheAnswerWhenAsked() {
        BLearningIntelligentQAFragment page = BLearningIntelligentQAFragment.Companion.newInstance(LessonSample.courseInfo(9));
        PageHostActivity.start(page);

        View view = page.getView();
        assertEquals("What do you do every morning?", text(view, R.id.tv_qa_question));
        // The answer is INVISIBLE rather than GONE, so its space in the layout is kept before it
        // is revealed.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_qa_answer).getVisibility());
        view.findViewById(R.id.tv_show_answer).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_qa_answer).getVisibility());
        assertEquals("I walk to school.", text(view, R.id.tv_qa_answer));
    }

    @Test
    public void pronunciationPageShowsItsTemplatesText() {
        // This page gets raw template JSON rather than a LessonSample item, and only its text
        // field is checked.
        BLearningPronunciationFragment page = BLearningPronunciationFragment.Companion.newInstance(
                "{\"type\":\"pronounce_image\",\"text\":\"ship\",\"image\":\"image/ship.png\",\"audio\":\"audio/ship.mp3\"}");
        PageHostActivity.start(page);

        assertEquals("ship", text(page.getView(), R.id.tv_pronunciation_text));
    }
}
