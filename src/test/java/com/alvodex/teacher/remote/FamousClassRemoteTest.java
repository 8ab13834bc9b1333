/*
 * Calls FamousClassRemote against the stub server after a fresh login and checks the JSON it
 * returns, blocking on each Observable for its single value. classIds flattens a schedule answer
 * into comma-joined class ids in response order. A schedule answer's list holds days, and each day
 * holds a classSchedule list. One test checks the windowed queries. The other checks that a
 * check-in to another teacher's class is refused.
 */
package com.alvodex.teacher.remote;

import static org.junit.Assert.assertEquals;

import apphost.AppHost;

import cn.alvodex.teacher.util2.JsonFields;

import com.alvodex.teacher.model.ClassScheduleResponse;
import com.alvodex.teacher.ui.activity.TabsHost;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import stubserver.StubServer;

/** The rules the schedule tabs rest on: 60-day windows, and which check-ins are refused. */
@RunWith(RobolectricTestRunner.class)
public class FamousClassRemoteTest {

    private StubServer server;
    private final FamousClassRemote remote = new FamousClassRemote();

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TabsHost.freshStart();
        TabsHost.login("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String answer(Observable<String> request) {
        // single throws unless the Observable emits exactly one item, so an empty or repeated
        // answer fails the test.
        return request.toBlocking().single();
    }

    private static String classIds(String schedule) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < JsonFields.getJsonArray(schedule, "list").length(); i++) {
            // Each day's classSchedule object is serialised back to a string so JsonFields can
            // read its list.
            String day = JsonFields.getJsonArray(schedule, "list").optJSONObject(i).optJSONObject("classSchedule").toString();
            for (int j = 0; j < JsonFields.getJsonArray(day, "list").length(); j++) {
                ids.append(ids.length() == 0 ? "" : ",").append(JsonFields.getJsonArray(day, "list").optJSONObject(j).optString("classId"));
            }
        }
        return ids.toString();
    }

    @Test
    public void eachWindowHoldsTheClassesEndingInIt() {
        DateTime now = DateTime.now();
        long in60Days = now.plusDays(60).getMillis();
        // Two back-to-back 60-day windows start from now. The ids keep the server's order, not
        // sorted, and each class appears only in the window where it ends.
        assertEquals("open-103,open-101,open-102,open-104", classIds(answer(remote.fetchFamousClassData(now.getMillis(), in60Days, ""))));
        assertEquals("open-105", classIds(answer(remote.fetchFamousClassData(in60Days, now.plusDays(120).getMillis(), ""))));
        // The third argument, empty or small_classes, chooses which class list is queried over the
        // same window.
        assertEquals("small-101,small-102", classIds(answer(remote.fetchFamousClassData(now.getMillis(), in60Days, "small_classes"))));
    }

    @Test
    public void checkingInToAnotherTeachersClassIsRefused() {
        ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item = new ClassScheduleResponse.ClassScheduleList.ClassScheduleItem();
        item.setClassId("open-301");
        item.setClassType("CLASS_OPEN_CN");
        item.setClassGroupId("grp-open-301");
        item.setClassRoomId(30301);
        String result = answer(remote.checkInFamousClass(item));
        // The refusal arrives as status and message in the answer body, not as an Observable
        // error, since single returned a value.
        assertEquals("CLASS_FORBIDDEN", JsonFields.getString(result, "status"));
        assertEquals("这不是你的课程", JsonFields.getString(result, "message"));
    }
}
