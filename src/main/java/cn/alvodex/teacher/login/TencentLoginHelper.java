package cn.alvodex.teacher.login;

import cn.alvodex.teacher.callback.LoginCallback;

/**
 * Logs the teacher in to the Tencent live service; the work is done by {@link LoginManager}.
 */
public class TencentLoginHelper {

    private static final TencentLoginHelper INSTANCE = new TencentLoginHelper();

    private TencentLoginHelper() {
    }

    public static TencentLoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Same as {@link LoginManager#login(String, String, LoginCallback)}.
     */
    public void login(String identifier, String userSig, LoginCallback callback) {
        LoginManager.getInstance().login(identifier, userSig, callback);
    }
}
