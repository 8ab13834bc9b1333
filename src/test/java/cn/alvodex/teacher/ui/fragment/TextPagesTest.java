/*
 * Hosts the reading page, the grammar introduction page and the grammar page on sample items 2 and
 * 3, and checks the text they show. The text helper reads a TextView's content by id, and the
 * other page tests import it.
 */
package cn.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lesson's text pages. */
@RunWith(RobolectricTestRunner.class)
public class TextPagesTest {

    @Test
    public void readingPageShowsItsTitleTextAndPopupWords() {
        BLearningReadingFrgment page = BLearningReadingFrgment.newInstance(LessonSample.courseInfo(2));
        PageHostActivity.start(page);

        View view = page.getView();
        assertEquals("My School", text(view, R.id.tv_text_title));
        assertEquals("I walk to school every day.", text(view, R.id.tv_text_content));
        assertEquals(View.GONE, view.findViewById(R.id.ib_play).getVisibility());
        view.findViewById(R.id.ib_popup).performClick();
        // The popup window is not in the page's view tree, so it is read back from the
        // application's shadow as the latest popup shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("school\nwalk", text(popup, R.id.tv_popwindow_expandation));
        assertTrue(page.getPageInfo().contains("My School"));
    }

    @Test
    public void grammarIntroductionShowsTheIntroductionAndTheGrammarPageTheText() {
        BLearningGrammerIntroductionFragment introduction = BLearningGrammerIntroductionFragment.newInstance(LessonSample.courseInfo(3));
        BLearningGrammerFragment grammar = BLearningGrammerFragment.newInstance(LessonSample.courseInfo(3));
        // Both pages get the same item 3. Each shows a different part of it in a view with the
        // same id.
        PageHostActivity.start(introduction, grammar);

        assertEquals("We use the present simple for habits.", text(introduction.getView(), R.id.tv_text_content));
        assertEquals("I walk. She walks.", text(grammar.getView(), R.id.tv_text_content));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
