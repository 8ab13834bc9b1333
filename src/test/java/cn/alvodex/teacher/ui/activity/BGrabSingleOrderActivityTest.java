/*
 * Tests the grab-order list against a local server seeded with three open work orders. open
 * destroys any previous activity, builds a fresh one and idles until the list has rows, so calling
 * it again fetches the list from the server anew. The first test grabs an order and reopens the
 * list to find one fewer. The second has another teacher grab an order through the API client
 * first, so the on-screen attempt loses.
 */
package cn.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import apphost.AppHost;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpWorkOrder;
import cn.alvodex.teacher.model.GrabOrderRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Work orders open to grab, from the stand-in: grabbing one takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class BGrabSingleOrderActivityTest {

    private StubServer server;
    /**
     * Replaced by each call to open; tearDown destroys the last one without a null check, so every
     * test here must call open.
     */
    private ActivityController<BGrabSingleOrderActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    private RecyclerView open() throws InterruptedException {
        // The old activity is destroyed before a new one is built, so only one screen is alive at
        // a time.
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(BGrabSingleOrderActivity.class).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rv_grab_orders);
        // Idles until the server's rows arrive; an empty list would keep this condition false.
        TestSession.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static Button grabButton(RecyclerView list, int position) {
        // The row must be bound for findViewHolderForAdapterPosition to return a holder; the three
        // seeded rows are all used by position.
        return (Button) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt_grab_order);
    }

    @Test
    public void aGrabbedOrderIsGoneFromTheList() throws Exception {
        RecyclerView list = open();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_grab_more_order).getVisibility());

        grabButton(list, 0).performClick();
        // The button text changes only once the grab reply arrives, so the test idles on it before
        // asserting.
        TestSession.idleUntil(() -> "抢单成功".equals(grabButton(list, 0).getText().toString()));
        assertEquals("抢单成功", grabButton(list, 0).getText().toString());

        RecyclerView again = open();
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void anOrderAnotherTeacherGrabbedFirstIsLost() throws Exception {
        RecyclerView list = open();
        // The session is switched to a second teacher so the grab request is made under their
        // login, then switched back before the tap. Order 80002 is the one the tap on row 1 then
        // tries to grab.
        TestSession.logIn("zhaoming", "zhaoming123");
        GrabOrderRequest request = new GrabOrderRequest();
        request.setTeacherId(10002);
        request.setWorkorderId(80002);
        ApiClientFactory.getClient(ApiClientFactory.ApiType.TEACHINGSERVICE).create(HttpWorkOrder.class)
                .grabOrder(request).execute();
        TestSession.logIn("wanglin", "wanglin123");

        grabButton(list, 1).performClick();
        TestSession.idleUntil(() -> "手慢了，工单已被抢走".equals(grabButton(list, 1).getText().toString()));
        assertEquals("手慢了，工单已被抢走", grabButton(list, 1).getText().toString());
        // A lost order's button is disabled as well as relabelled.
        assertFalse(grabButton(list, 1).isEnabled());
    }
}
