/*
 * Tests the server-selection screen, which lists server sets and asset servers in two
 * RecyclerViews and applies the pair picked when the header button is tapped. For each test a
 * local server is started, the teacher is logged in, and an anonymous subscriber on the app's
 * EventBus adds the message of every EvaluationResult to logouts. choose builds the screen with a
 * given intent, clicks one row in each list and confirms. The tests then read the application's
 * current server, the saved preference and the login state.
 */
package cn.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import apphost.AppHost;
import apphost.ProfileHost;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.http.ServerConfig;
import cn.alvodex.teacher.model.EvaluationResult;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.PreferenceU;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Choosing a server set: the choice is saved and used, and the teacher is logged out unless asked not to. */
@RunWith(RobolectricTestRunner.class)
public class BChangeServerActivityTest {

    private StubServer server;
    /**
     * Filled by main's subscriber; after a normal change exactly one entry is expected, and none
     * when the login is kept.
     */
    private final List<String> logouts = new ArrayList<>();
    private final Object main = new Object() {
        @Subscribe
        public void forwardLogin(EvaluationResult result) {
            logouts.add(result.getMessage());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        ProfileHost.login("wanglin", "wanglin123");
        // Registered before any test step so a notice posted during choose is not missed; tearDown
        // unregisters it so later tests do not deliver events to this instance.
        EventBus.getInstance().register(main);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(main);
        server.stop();
    }

    /** Picks the server set and the assets server at those rows and confirms. */
    private BChangeServerActivity choose(Intent intent, int serverRow, int assetsRow) {
        BChangeServerActivity activity = Robolectric.buildActivity(BChangeServerActivity.class, intent).setup().get();
        // Runs pending main-looper work so both lists have bound their rows, since
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        ShadowLooper.idleMainLooper();
        RecyclerView assets = activity.findViewById(R.id.change_assets);
        RecyclerView servers = activity.findViewById(R.id.change_server);
        assets.findViewHolderForAdapterPosition(assetsRow).itemView.performClick();
        servers.findViewHolderForAdapterPosition(serverRow).itemView.performClick();
        activity.findViewById(R.id.btn_header_right).performClick();
        // Lets the work queued by the confirm click run before the caller inspects the saved
        // state.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theChoiceIsSavedAndTheTeacherLoggedOut() {
        BChangeServerActivity activity = choose(new Intent(), 1, 1);

        ServerConfig chosen = CustomApplication.getServer();
        assertEquals("正式服务器", chosen.getName());
        assertEquals("http://assets.eduplatform.example/local/", chosen.getAssetsUrl());
        // The choice is stored as JSON under the server_config key, so it is parsed back and
        // compared by name rather than as a raw string.
        String saved = PreferenceU.getInstance(activity).getString("server_config");
        assertEquals("正式服务器", GsonU.convert(saved, ServerConfig.class).getName());
        assertFalse(CustomApplication.isLoggedIn());
        assertEquals(1, logouts.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChangeFromTheLoginScreenKeepsTheLogin() {
        // With the changetype extra set to true, the tests expect the new server to apply while
        // the login survives and no notice is posted.
        BChangeServerActivity activity = choose(new Intent().putExtra("changetype", true), 2, 0);

        assertEquals("云测试服务器", CustomApplication.getServer().getName());
        assertEquals("http://assets.eduplatform.example/", CustomApplication.getServer().getAssetsUrl());
        assertTrue(CustomApplication.isLoggedIn());
        assertTrue(logouts.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
