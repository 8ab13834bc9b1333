/*
 * Checks the video course page on sample item 8 in both modes of its boolean factory argument.
 * With false, the video frame holds an IjkVideoPlayer, and the article pager is visible with two
 * pages beside the question and popup buttons. With true, the article starts INVISIBLE and appears
 * when the left text is clicked. That click also posts a showArticle RemoteMessage, which the test
 * collects in sent.
 */
package cn.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ijkplayer.IjkVideoPlayer;
import cn.alvodex.teacher.model2.RemoteMessage;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video lesson page. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {

    /**
     * Filled only while the second test is registered on the bus.
     */
    private final List<RemoteMessage> sent = new ArrayList<>();

    @Subscribe
    public void onRemoteMessage(RemoteMessage message) {
        sent.add(message);
    }

    @Test
    public void videoCourseShowsItsVideoArticlePagesAndButtons() {
        BLearningVideoCourseFragment page = BLearningVideoCourseFragment.newInstance(LessonSample.courseInfo(8), false);
        PageHostActivity.start(page);

        View view = page.getView();
        assertTrue(((ViewGroup) view.findViewById(R.id.fl_video)).getChildAt(0) instanceof IjkVideoPlayer);
        ViewPager article = (ViewPager) view.findViewById(R.id.vp_article);
        assertEquals(View.VISIBLE, article.getVisibility());
        assertEquals(2, article.getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ib_question).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ib_annotation).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ib_popup).getVisibility());
    }

    @Test
    public void inAListeningGroupTheArticleShowsOnlyWhenAsked() {
        BLearningVideoCourseFragment page = BLearningVideoCourseFragment.newInstance(LessonSample.courseInfo(8), true);
        PageHostActivity.start(page);
        // Registration happens after start, so only messages posted from the click onward are
        // collected. The last one is checked, since the click need not post only one.
        EventBus.getInstance().register(this);
        try {
            View article = page.getView().findViewById(R.id.vp_article);
            assertEquals(View.INVISIBLE, article.getVisibility());
            page.getView().findViewById(R.id.tv_lefttext).performClick();
            assertEquals(View.VISIBLE, article.getVisibility());
            assertEquals("showArticle", sent.get(sent.size() - 1).getCommand());
        } finally {
            EventBus.getInstance().unregister(this);
        }
    }
}
