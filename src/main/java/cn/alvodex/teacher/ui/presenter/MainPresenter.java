/*
 * Signs the teacher in to the live, chat and push services when the main screen starts, reloads
 * the saved profile, and undoes parts of a session at logout. The live-service credentials are
 * read from preferences under keys made of the user key followed by KEY_IDENTIFIER or KEY_SIGN.
 * clearCache removes exactly those two keys, so it only matches what initialize read while the
 * user key is the same. Sign-in results and refresh failures are only logged; nothing is shown on
 * a screen.
 */
package cn.alvodex.teacher.ui.presenter;

import android.content.Context;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.UserSession;
import cn.jpush.android.api.JPushInterface;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.io.File;

/**
 * The main screen's work: signing the teacher in to the live service, chat and push, keeping the
 * profile fresh, and the teacher's part of logging out.
 */
public class MainPresenter {

    /**
     * Suffixes for the per-user preference keys; with a user key of "42", the identifier is stored
     * under "42tencent_login_identifier".
     */
    public static final String KEY_IDENTIFIER = "tencent_login_identifier";
    public static final String KEY_SIGN = "tencent_login_sign";

    private final Context context;

    public MainPresenter(Context context) {
        this.context = context;
    }

    /**
     * Signs in to the live service with the identifier and sign saved at login, to the chat service
     * with the login's chat account, and sets the push alias.
     */
    public void initialize() {
        String userKey = CustomApplication.getUserKey();
        String identifier = PreferenceU.getInstance(context).getString(userKey + KEY_IDENTIFIER);
        String sign = PreferenceU.getInstance(context).getString(userKey + KEY_SIGN);
        // The live sign-in runs only when both saved values are present and the live service is
        // not already logged in, so calling initialize again does not sign in twice.
        if (StringU.isNoneEmpty(identifier, sign) && !ILiveLoginManager.getInstance().isLogin()) {
            ILiveLoginManager.getInstance().iLiveLogin(identifier, sign, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    AppLog.log("腾讯云登录成功");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    AppLog.log("腾讯云登录失败 module : " + module + " errCode: " + errCode + " errMsg: " + errMsg);
                }
            });
        }
        LoginResult login = CustomApplication.getInstance().getLoginUser();
        // The chat sign-in likewise needs both account values from the login result and no current
        // chat login.
        if (StringU.isNoneEmpty(login.getEasemob_username(), login.getEasemob_password()) && !EMChat.getInstance().isLoggedIn()) {
            EMChatManager.getInstance().login(login.getEasemob_username(), login.getEasemob_password(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    AppLog.log("环信登录成功");
                }

                @Override
                public void onError(int code, String message) {
                    AppLog.log("环信登录失败 code: " + code + " message: " + message);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        // The push alias is set to the user key on every call, whatever the two sign-ins did, and
        // no callback is passed.
        JPushInterface.setAlias(context, userKey, null);
    }

    /** Reloads the teacher's profile from the server into the saved user. */
    public void refresh() {
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class).getTeacherInfo().enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                CurrentUser user = GsonU.convert(body, CurrentUser.class);
                // Only a parsed profile with a non-empty user id replaces the saved one, so a body
                // that does not convert to a full user leaves the stored profile as it was.
                if (user != null && StringU.isNotEmpty(user.getUserId())) {
                    UserSession.saveCurrentUser(user);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("刷新用户信息失败: " + error.getMessage());
            }
        });
    }

    /** Signs the teacher out of chat. */
    public void logout() {
        EMChatManager.getInstance().logout();
    }

    /** Forgets the teacher's saved live-service sign-in. */
    public void clearCache() {
        String userKey = CustomApplication.getUserKey();
        // Only the live-service keys are cleared here; the chat sign-out is done separately in
        // logout().
        PreferenceU.getInstance(context).clear(userKey + KEY_IDENTIFIER);
        PreferenceU.getInstance(context).clear(userKey + KEY_SIGN);
    }

    public void prepareUserDirectory() {
        // Creates the user's directory along with any missing parents; an existing directory is
        // left as it is, and the result is not checked.
        new File(CustomApplication.getInstance().getUserPath()).mkdirs();
    }
}
