/*
 * Drives the multiple-choice, reading and jumbled-sentence test pages through clicks and checks
 * the colours and text they show. Before each test the class registers itself on the shared
 * EventBus, and it unregisters after. Meanwhile onRemoteMessage collects every RemoteMessage a
 * page posts. The helpers find views by id or by visible word and read colours from the page's own
 * resources.
 */
package cn.alvodex.teacher.ui.fragment;

import static cn.alvodex.teacher.ui.fragment.TextPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.RemoteMessage;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lesson's test pages and the answer checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TestPagesTest {

    /**
     * Holds messages in posting order. JUnit makes a new instance for each test method, so every
     * test starts with an empty list.
     */
    private final List<RemoteMessage> sent = new ArrayList<>();

    @Subscribe
    public void onRemoteMessage(RemoteMessage message) {
        sent.add(message);
    }

    @Before
    public void setUp() {
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        // The bus is one shared instance. A registration left behind would keep collecting
        // messages from later tests.
        EventBus.getInstance().unregister(this);
    }

    @Test
    public void multipleChoiceShowsTheQuestionAndMarksTheChosenOption() {
        BTestMultipleChoiceCourseFragment page = BTestMultipleChoiceCourseFragment.newInstance(LessonSample.courseInfo(4));
        PageHostActivity.start(page);

        View view = page.getView();
        assertEquals("Which one is a fruit?", text(view, R.id.tv_multiple_choice_question));
        assertEquals(" 词汇", text(view, R.id.tv_multiple_choice_tag));
        assertEquals("A. apple", text(view, R.id.tv_mulitple_choice_answer_a));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_mulitple_choice_answer_d).getVisibility());

        // A is clicked, then B. The first message in sent comes from clicking A, and its parameter
        // is the bare word, without the "A. " shown on screen.
        view.findViewById(R.id.tv_mulitple_choice_answer_a).performClick();
        view.findViewById(R.id.tv_mulitple_choice_answer_b).performClick();
        assertEquals(color(page, R.color.correct_green), textColor(view, R.id.tv_mulitple_choice_answer_a));
        assertEquals(color(page, R.color.incorrect_red), textColor(view, R.id.tv_mulitple_choice_answer_b));
        assertEquals("selectTextAnswer", sent.get(0).getCommand());
        assertEquals("apple", sent.get(0).getParameter());
        assertTrue(page.getPageInfo().contains("\"examtype\":\"multiple_choice\""));
    }

    @Test
    public void readingOptionsAreCountedThroughAllQuestions() {
        BTestReadingCourseFragment page = BTestReadingCourseFragment.newInstance(LessonSample.courseInfo(5));
        PageHostActivity.start(page);

        LinearLayout questions = (LinearLayout) page.getView().findViewById(R.id.ll_reading_questions);
        // question 1, its two options, question 2, its two options
        assertEquals(6, questions.getChildCount());
        // The children are question 1, its options, question 2, its options. Index 2 is question
        // 1's second option and index 5 is question 2's second option, so one click lands in each
        // question and colours are kept per question.
        TextView aDog = (TextView) questions.getChildAt(2);
        TextView black = (TextView) questions.getChildAt(5);
        aDog.performClick();
        black.performClick();
        assertEquals(color(page, R.color.correct_green), aDog.getCurrentTextColor());
        assertEquals(color(page, R.color.incorrect_red), black.getCurrentTextColor());
    }

    @Test
    public void jumbledSentenceTakesTheWordsOnlyInTheirOrder() throws InterruptedException {
        BTestClozeCourseFragment page = BTestClozeCourseFragment.newInstance(LessonSample.courseInfo(6));
        PageHostActivity.start(page);

        View view = page.getView();
        assertEquals("我每天步行上学。", text(view, R.id.tv_cloze_question));
        // "walk" is not the first word of the sentence, so the tap is refused and the sentence
        // stays empty.
        tapWord(view, "walk");
        assertEquals("", text(view, R.id.tv_cloze_sentence));
        tapWord(view, "I");
        Thread.sleep(350); // a word takes one tap in 300 ms
        // After the pause the tap on "walk" is accepted, because "I" now leads. Words are joined
        // with a single space.
        tapWord(view, "walk");
        assertEquals("I walk", text(view, R.id.tv_cloze_sentence));
    }

    /**
     * Only VISIBLE chips count, so a chip the page has hidden cannot be tapped. It throws
     * AssertionError when no chip matches.
     */
    private static void tapWord(View page, String word) {
        android.view.ViewGroup words = (android.view.ViewGroup) page.findViewById(R.id.flowlayout_cloze_words);
        for (int i = 0; i < words.getChildCount(); i++) {
            TextView tv = (TextView) words.getChildAt(i);
            if (tv.getVisibility() == View.VISIBLE && word.equals(tv.getText().toString())) {
                tv.performClick();
                return;
            }
        }
        throw new AssertionError("no word " + word);
    }

    private static int textColor(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Resolves the colour through the page's resources, so expected values match what the page
     * itself loads. ListenPagesTest uses this helper too.
     */
    static int color(android.support.v4.app.Fragment page, int id) {
        return page.getResources().getColor(id);
    }
}
