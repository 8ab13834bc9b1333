package cn.alvodex.teacher.login;

import android.util.Log;

import cn.alvodex.teacher.callback.LoginCallback;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * Logs the teacher in to the live service (which also signs in the IM service) with the
 * identifier and signature the server gave at login.
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in; the callback, which may be null, is told on the main thread. An empty identifier or
     * signature fails.
     */
    public void login(String identifier, String userSig, final LoginCallback callback) {
        ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "live login succeeded");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.w(TAG, "live login failed: " + module + "|" + errCode + "|" + errMsg);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
