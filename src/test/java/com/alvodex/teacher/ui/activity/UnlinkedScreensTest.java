/*
 * Starts each of two activities directly with Robolectric, checks that its title TextView holds
 * the expected text, then runs it through pause, stop and destroy. Neither test starts a server or
 * logs anyone in.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alvodex.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screens that nothing opens start when the host starts them and show their layout. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    @Test
    public void intelligentScreenShowsItsLayout() {
        ActivityController<IntelligentActivity> controller = Robolectric.buildActivity(IntelligentActivity.class).setup();
        // The title is read as a plain string and compared exactly with the layout's text.
        assertEquals("智能教学", ((TextView) controller.get().findViewById(R.id.tv_intelligent_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void testScreenShowsItsLayout() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        assertEquals("测试", ((TextView) controller.get().findViewById(R.id.tv_test_title)).getText().toString());
        controller.pause().stop().destroy();
    }
}
