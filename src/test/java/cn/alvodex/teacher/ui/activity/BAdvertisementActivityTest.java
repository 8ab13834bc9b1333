/*
 * Opens the advertisement screen with a serialized Advertisement under the "ad" extra, built
 * through a Robolectric ActivityController. Each test calls open, which stores the controller that
 * tearDown pauses, stops and destroys before the server stops. The tests check the countdown and
 * the closing when it ends, the tap that opens the advertised link, and skipping.
 */
package cn.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.bean.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The advertisement screen, started with the "ad" extra as the main screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class BAdvertisementActivityTest {

    private StubServer server;
    private ActivityController<BAdvertisementActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        // This uses the controller that open stored, so every test must call open, or tearDown
        // fails on null.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The seed's advertisement, as the main screen hands it over, lasting the given seconds. */
    private BAdvertisementActivity open(int seconds) {
        Advertisement ad = new Advertisement();
        ad.setId(7);
        ad.setTitle("春季新课上线");
        // The image is fetched from the running server, so its address is built from the server's
        // base URL.
        ad.setImage_url(server.baseUrl() + "advertisement/image/advertisement-spring.png");
        ad.setLink_url("https://www.eduplatform.example/spring");
        // The duration in seconds drives the countdown shown on the skip label and the time until
        // the screen closes.
        ad.setDuration(seconds);
        Bundle extras = new Bundle();
        extras.putSerializable("ad", ad);
        Intent intent = new Intent(CustomApplication.getAppContext(), BAdvertisementActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(BAdvertisementActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheAdvertisementAndClosesWhenItsSecondsAreOver() throws Exception {
        BAdvertisementActivity activity = open(2);
        assertEquals("春季新课上线", ((TextView) activity.findViewById(R.id.tv_advertisement_title)).getText().toString());
        // The skip label starts at the full duration, here 2.
        assertEquals("跳过 2", ((TextView) activity.findViewById(R.id.tv_skip)).getText().toString());

        // Waiting for the label to reach 1 checks that the countdown ticks before the screen
        // closes; idleUntil gives up after about 5 seconds.
        TestSession.idleUntil(() -> "跳过 1".equals(((TextView) activity.findViewById(R.id.tv_skip)).getText().toString()));
        assertFalse(activity.isFinishing());
        // After the last second has passed, the screen finishes by itself.
        TestSession.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnThePictureOpensTheAdvertisedPage() {
        BAdvertisementActivity activity = open(5);
        activity.findViewById(R.id.iv_advertisement).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.eduplatform.example/spring", page.getDataString());
        // Opening the link also finishes the advertisement screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipClosesAtOnce() {
        BAdvertisementActivity activity = open(5);
        activity.findViewById(R.id.tv_skip).performClick();
        assertTrue(activity.isFinishing());
    }
}
