/*
 * Opens the audio test page on sample item 7, in CourseInfo2 form, and checks the question, the
 * play button and the option rows built into ll_listen_options. Clicking the right option and then
 * a wrong one must leave each with its own background colour. A later wrong pick does not repaint
 * the earlier right one.
 */
package cn.alvodex.teacher.ui.fragment;

import static cn.alvodex.teacher.ui.fragment.TestPagesTest.color;
import static cn.alvodex.teacher.ui.fragment.TextPagesTest.text;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A listening group's test page. */
@RunWith(RobolectricTestRunner.class)
public class ListenPagesTest {

    @Test
    public void audioTestShowsItsOptionsAndMarksTheChosenOne() {
        BListenAudioTestFragment page = BListenAudioTestFragment.newInstance(LessonSample.courseInfo(7));
        PageHostActivity.start(page);

        View view = page.getView();
        assertEquals("What does she buy?", text(view, R.id.tv_listen_question));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ib_play).getVisibility());
        ViewGroup options = (ViewGroup) view.findViewById(R.id.ll_listen_options);
        TextView milk = (TextView) options.getChildAt(0);
        TextView bread = (TextView) options.getChildAt(1);
        assertEquals("B. bread", bread.getText().toString());
        // The right answer is picked first and the wrong one second. Bread must still read green
        // after milk is marked red.
        bread.performClick();
        milk.performClick();
        assertEquals(color(page, R.color.correct_green), ((ColorDrawable) bread.getBackground()).getColor());
        assertEquals(color(page, R.color.incorrect_red), ((ColorDrawable) milk.getBackground()).getColor());
    }
}
