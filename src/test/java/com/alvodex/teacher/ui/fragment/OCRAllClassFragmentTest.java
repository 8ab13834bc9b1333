/*
 * Shows OCRAllClassFragment on its own in OcrFragmentHostActivity after OcrTestHost has started a
 * stub server and logged in. It checks both outcomes of the class-list request: rows whose click
 * starts OCRHistoryActivity with the class's id and name, and the no-data view when the request is
 * refused. Each test starts its own server, and tearDown stops it.
 */
package com.alvodex.teacher.ui.fragment;

import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.ui.activity.OCRHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The OCR tab's class list: the teacher's classes from the server, each opening its papers. */
@RunWith(RobolectricTestRunner.class)
public class OCRAllClassFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and fully sets up the host, then adds the fragment through show, which commits at
     * once, so the fragment's view exists when this returns.
     */
    private OcrFragmentHostActivity show(OCRAllClassFragment fragment) {
        OcrFragmentHostActivity host = Robolectric.buildActivity(OcrFragmentHostActivity.class).setup().get();
        host.show(fragment);
        return host;
    }

    @Test
    public void teachersClassesAreListedAndOneOpensItsPapers() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        OCRAllClassFragment fragment = OCRAllClassFragment.newInstance();
        OcrFragmentHostActivity host = show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_all_class);
        // waitFor reports whether the condition came true, so its result is asserted; the list
        // fills only after the request returns.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        View first = row(list, 0);
        assertEquals("三年级一班", ((TextView) first.findViewById(R.id.tv_grade_name)).getText().toString());
        assertEquals("三年级二班", ((TextView) row(list, 1).findViewById(R.id.tv_grade_name)).getText().toString());
        first.performClick();

        // The row's click starts the screen on the host activity, and that activity's shadow
        // records it.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OCRHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3101", opened.getStringExtra("ocr_group_id"));
        assertEquals("三年级一班", opened.getStringExtra("ocr_group_name"));
    }

    @Test
    public void aClassListTheServerRefusesShowsNoClasses() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        // Clearing the stored login after starting makes the server refuse the class-list request.
        CustomApplication.clearLoginInfo();
        OCRAllClassFragment fragment = OCRAllClassFragment.newInstance();
        show(fragment);
        View noData = fragment.getView().findViewById(R.id.rl_no_data);

        assertTrue(waitFor(() -> noData.getVisibility() == View.VISIBLE));
        // While the no-data view shows, the list itself is hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rv_all_class).getVisibility());
    }
}
