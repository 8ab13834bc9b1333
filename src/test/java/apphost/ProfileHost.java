package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.util2.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

/**
 * What the profile tests share: a teacher logged in at the server stand-in and kept as the login
 * screen keeps it (the login and the stored profile), the host's device (which binds screens to
 * the upload service), waiting for the stand-in's answers and confirming the app's dialog.
 */
public final class ProfileHost {

    private ProfileHost() {
    }

    /** Logs in through the app's network layer and keeps the login and profile. */
    public static LoginResult login(String username, String password) throws Exception {
        Response<LoginResult> response = api().login(username, password).execute();
        LoginResult result = response.body();
        if (!response.isSuccessful() || result == null) {
            throw new AssertionError("login refused: HTTP " + response.code());
        }
        CustomApplication.getInstance().saveLogin(result);
        UserSession.saveCurrentUser(new CurrentUser(result.getUser_id(), result.getUsername(), result.getNickname(),
                result.getMobile(), result.getFigure_url(), result.getQcloud_identifier(), result.getQcloud_sign()));
        return result;
    }

    /** Whether the stand-in takes this user name and password now. */
    public static boolean canLogin(String username, String password) throws Exception {
        return api().login(username, password).execute().isSuccessful();
    }

    /** Starts the host's device, which binds screens to the app's upload service (see Device). */
    public static void bindUploadService() {
        Device.start(RuntimeEnvironment.getApplication());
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

    /** Taps the confirm button of the dialog shown last. */
    public static void confirmDialog() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HttpApi api() {
        return ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class);
    }
}
