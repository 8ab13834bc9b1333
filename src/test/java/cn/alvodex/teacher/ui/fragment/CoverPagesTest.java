/*
 * Builds the listening-group cover, a test-type cover and the key-words page, hosts them in
 * PageHostActivity, and checks the text each view shows and the JSON each returns from
 * getPageInfo. The listening cover takes item 1 of the lesson sample as raw item JSON. The test
 * cover takes its title, count and type directly.
 */
package cn.alvodex.teacher.ui.fragment;

import static cn.alvodex.teacher.ui.fragment.TextPagesTest.text;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cover pages: a listening group's cover, a test type's cover and the key words. */
@RunWith(RobolectricTestRunner.class)
public class CoverPagesTest {

    @Test
    public void coversShowTheirTitlesAndTheTestCount() {
        BListenTipCourseFragment listening = BListenTipCourseFragment.newInstance(LessonSample.item(1));
        BTestTipCourseFragment tests = BTestTipCourseFragment.newInstance("选择题", 3, "multiple_choice");
        // Both covers share one pager. The second page is still created as the current page's
        // neighbour, so both getView calls return a laid-out view.
        PageHostActivity.start(listening, tests);

        assertEquals("Listening", text(listening.getView(), R.id.tv_listen_tip_title));
        assertEquals("选择题", text(tests.getView(), R.id.tv_test_tip_title));
        // The count 3 appears inside the count label's wording, and getPageInfo echoes title,
        // count and type in argument order.
        assertEquals("共 3 题", text(tests.getView(), R.id.tv_test_tip_count));
        assertEquals("{\"title\":\"选择题\",\"count\":3,\"type\":\"multiple_choice\"}", tests.getPageInfo());
    }

    @Test
    public void keyWordsPageShowsTheLessonsWords() {
        BLearningKeyWordsFragment page = BLearningKeyWordsFragment.newInstance("[\"school\",\"walk\"]");
        PageHostActivity.start(page);

        ViewGroup words = (ViewGroup) page.getView().findViewById(R.id.flowlayout_key_words);
        assertEquals(2, words.getChildCount());
        assertEquals("walk", ((TextView) words.getChildAt(1)).getText().toString());
        assertEquals("{\"keywordList\":[\"school\",\"walk\"]}", page.getPageInfo());
    }
}
