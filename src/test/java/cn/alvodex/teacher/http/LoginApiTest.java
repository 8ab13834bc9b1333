/*
 * Sends the app's login request through ApiClientFactory and HttpApi to a stub server, receiving
 * the answer through a GsonCallback. The callback stores either the result or the error in fields,
 * while login polls until one is set. The tests then check the teacher id and token for a correct
 * password, and the HTTP code and server message for a wrong one.
 */
package cn.alvodex.teacher.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apphost.AppHost;

import cn.alvodex.teacher.database.entity.LoginResult;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The login request through the app's network layer, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private StubServer server;
    /**
     * Only one of result or error is set by a request; both are null until the callback runs.
     */
    private LoginResult result;
    private RetrofitError error;

    @Before
    public void setUp() throws Exception {
        // A new server starts for each test and stops in tearDown, so no login state carries over
        // between tests.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String username, String password) throws InterruptedException {
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class).login(username, password)
                .enqueue(new GsonCallback<LoginResult>() {
                    @Override
                    public void success(LoginResult loginResult) {
                        result = loginResult;
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        error = retrofitError;
                    }
                });
        // The loop polls at most 100 times with 50ms sleeps, about 5 seconds. Idling the main
        // looper lets callbacks posted there run; if neither field is set by then, the assertions
        // fail on null.
        for (int i = 0; i < 100 && result == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void goodPasswordGivesTheTeacherAndAToken() throws Exception {
        login("wanglin", "wanglin123");
        assertNull(error);
        assertEquals("10001", result.getUser_id());
        assertNotNull(result.getAccess_token());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login("wanglin", "nope");
        assertNull(result);
        // A refusal comes back as a RetrofitError carrying the HTTP code and the message that the
        // server sent.
        assertEquals(401, error.getCode());
        assertEquals("用户名或密码错误", error.getMessage());
    }
}
