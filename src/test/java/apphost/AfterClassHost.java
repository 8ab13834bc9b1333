package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.LoginResult;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the after-class tests share: a logged-in teacher, and waiting for the stand-in's answers. */
public final class AfterClassHost {

    private AfterClassHost() {
    }

    /** Logs the seed's teacher wanglin (10001) in with a token the stand-in issued. */
    public static void login(StubServer server) {
        LoginResult login = new LoginResult();
        login.setUser_id("10001");
        login.setUsername("wanglin");
        login.setAccess_token(server.state().issueToken(server.state().teacherByUsername("wanglin")));
        CustomApplication.getInstance().saveLogin(login);
    }

    /** Idles the main looper until the condition holds (HTTP answers come on other threads); false after 5 s. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
