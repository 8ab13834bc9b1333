/*
 * Drives ScheduleActivity under Robolectric against a StubServer started for each test. Each test
 * logs in a seeded teacher, builds the activity and waits until its reloadPending flag clears. It
 * then either taps today's cell or reads the header. tapToday works out where today's cell sits in
 * the first month and sends a down/up touch pair there. The outcome is read from the next started
 * intent, the latest popup window or a header view. tearDown destroys the activity and stops the
 * server only after the API client's dispatcher and the main looper have gone quiet.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import apphost.AppHost;

import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.views.calendar.LBCalendarView;

import com.alvodex.teacher.R;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The teacher's calendar from the stand-in: a day with lessons opens its teaching course. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * Started in setUp, and stopped in tearDown after the activity is destroyed.
     */
    private StubServer server;
    private ActivityController<ScheduleActivity> controller;
    private ScheduleActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // the calendar's month loads under way answer the screen before it goes, not the next test's
        Dispatcher calls = ((OkHttpClient) ApiClientFactory.getClient(ApiClientFactory.ApiType.FISHCARD).callFactory()).dispatcher();
        TestSession.idleUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        controller.destroy();
        server.stop();
    }

    /**
     * The session has to exist before the activity is built, so that the activity's first schedule
     * load runs as this teacher.
     */
    private void open(String username, String password) throws Exception {
        TestSession.logIn(username, password);
        controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        activity = controller.get();
        // Waiting for reloadPending to clear means the month data has arrived before a test taps a
        // cell or reads the header.
        TestSession.idleUntil(() -> !activity.reloadPending);
    }

    /** Taps today's cell in the first month shown (weeks start on Sunday; sizes as the view draws). */
    private void tapToday() throws Exception {
        LBCalendarView calendar = (LBCalendarView) activity.findViewById(R.id.calendar_view);
        // Header views come first among the list's children, so the child at getHeaderViewsCount()
        // is the first month shown.
        View month = calendar.getChildAt(calendar.getHeaderViewsCount());
        LocalDate today = LocalDate.now();
        // Joda numbers the days Monday 1 to Sunday 7, so % 7 turns Sunday into column 0. Worked
        // example: a month that starts on Wednesday (3), with today the 10th, gives 3 + 10 - 1 =
        // 12, which is row 1, column 5.
        int index = today.withDayOfMonth(1).getDayOfWeek() % 7 + today.getDayOfMonth() - 1;
        float density = activity.getResources().getDisplayMetrics().density;
        // Aims at the centre of the column: for column 5 that is width / 7 * 5.5.
        float x = month.getWidth() / 7f * (index % 7 + 0.5f);
        // The dp offsets are scaled to pixels by density. For row 1 the sum is 44 + 28 + 52 + 26 =
        // 150 dp.
        float y = (44 + 28 + 52 * (index / 7) + 26) * density;
        long now = SystemClock.uptimeMillis();
        // The down and up events share one point and are 50 ms apart, so the month view sees a tap
        // and not a drag.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aSeededDayOpensItsTeachingCourse() throws Exception {
        open("wanglin", "wanglin123");
        tapToday();
        // peek leaves the intent queued, so getNextStartedActivity can still return it below.
        TestSession.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeachingCourseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LocalDate.now().toString(), opened.getStringExtra("clickDay"));
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(opened.getBooleanExtra("is_past_schedule", true));
    }

    @Test
    public void unreadInvitationsAreCountedInTheHeader() throws Exception {
        open("wanglin", "wanglin123");
        TextView count = (TextView) activity.findViewById(R.id.tv_my_class_invite_count);
        // The count view only becomes visible once the invitation data has loaded, so the test
        // waits on visibility before reading the text.
        TestSession.idleUntil(() -> count.getVisibility() == View.VISIBLE);

        assertEquals("2", count.getText().toString());
    }

    @Test
    public void withAnEmptyScheduleTodayOpensNoTeachingCourse() throws Exception {
        open("zhaoming", "zhaoming123");
        tapToday();
        // a day without times shows its sheet instead
        TestSession.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        // A day with no lesson times shows a popup sheet instead of starting an activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // null from getNextStartedActivity means the tap started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
