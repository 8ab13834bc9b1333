package cn.alvodex.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apphost.Device;

import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test set-up through the app's own network layer and state, and waiting for its answers. */
public final class TestSession {

    private TestSession() {
    }

    /** Logs the teacher in at the current server, as the login screen does, and keeps the login. */
    public static void logIn(String username, String password) throws Exception {
        LoginResult login = ApiClientFactory.getClient(ApiClientFactory.ApiType.API)
                .create(HttpApi.class).login(username, password).execute().body();
        CustomApplication.getInstance().saveLogin(login);
    }

    /** The host's device, with room for lessons (the download screens need 50 MB free). */
    public static void giveStorage() {
        Device.start(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds or about five seconds have passed. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
