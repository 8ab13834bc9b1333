/*
 * Binds schedule items to a row of each class list and checks the day label and the check-in
 * status view. A stub server runs for each test. tearDown puts the Joda clock back on system time,
 * so a fixed clock never leaks into other tests. classAt builds an item from JSON with the given
 * start and an end 40 minutes later, always with the same class id and course.
 */
package com.alvodex.teacher.adapter.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import apphost.AppHost;

import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem;
import com.alvodex.teacher.ui.activity.TabsHost;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The rows of the famous-class and small-class lists: days until a class, and its check-in status. */
@RunWith(RobolectricTestRunner.class)
public class MasterClassViewHolderTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        server.stop();
    }

    /** A row of each list. */
    private List<BaseViewHolder<ClassScheduleItem>> rows() {
        FrameLayout list = new FrameLayout(activity);
        // Both holders share one parent FrameLayout, and each test runs the same checks on each.
        return Arrays.asList(new MasterClassViewHolder(activity, list), new MasterSmallClassViewHolder(activity, list));
    }

    private static ClassScheduleItem classAt(long start) {
        return GsonU.convert("{\"classId\":\"open-101\",\"classType\":\"CLASS_OPEN_CN\",\"startTime\":" + start
                + ",\"endTime\":" + (start + 40 * 60 * 1000L)
                + ",\"courseInfo\":{\"courseName\":\"春天来了\",\"cover\":\"cover-c-1001.png\"}}", ClassScheduleItem.class);
    }

    @Test
    public void aClassAfterTheYearEndCountsTheDaysUntilIt() {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 12, 30, 9, 0).getMillis());
        for (BaseViewHolder<ClassScheduleItem> row : rows()) {
            // The clock is at 9:00 and the class at 10:00 three calendar days later, across the
            // year boundary. The label must still count 3.
            row.setData(classAt(new DateTime(2026, 1, 2, 10, 0).getMillis()));
            assertEquals("3天后", ((TextView) row.itemView.findViewById(R.id.tv_today)).getText().toString());
            // Rebinding the same row with a class on the next day must replace the earlier text
            // with the one-day label.
            row.setData(classAt(new DateTime(2025, 12, 31, 10, 0).getMillis()));
            assertEquals("明天", ((TextView) row.itemView.findViewById(R.id.tv_today)).getText().toString());
        }
    }

    @Test
    public void aRecycledRowShowsNoStatusForAClassDaysAhead() {
        for (BaseViewHolder<ClassScheduleItem> row : rows()) {
            View status = row.itemView.findViewById(R.id.tv_status);
            row.setData(classAt(System.currentTimeMillis()));
            assertEquals(View.VISIBLE, status.getVisibility());
            // The same row is rebound for a class 70 days ahead. It must hide the status shown by
            // the earlier bind, so a recycled row keeps no stale status.
            row.setData(classAt(System.currentTimeMillis() + 70 * DAY));
            assertEquals(View.GONE, status.getVisibility());
        }
    }
}
