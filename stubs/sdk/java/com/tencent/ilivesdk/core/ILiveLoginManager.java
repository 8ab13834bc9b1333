// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Keeps the logged-in identifier for this process; the IM stand-in (TIMManager, TIMGroupManager)
 * reads it. Callbacks run on the main thread.
 */
public class ILiveLoginManager {
    static final String MODULE = "ILiveSDK";
    static final int ERR_INVALID_PARAM = 1004;

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private static Handler mainHandler;

    private volatile String userId;

    private ILiveLoginManager() {
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /** Logs in with an identifier and signature; an empty identifier or signature fails. */
    public void iLiveLogin(final String id, String sig, final ILiveCallBack callback) {
        final boolean ok = id != null && !id.isEmpty() && sig != null && !sig.isEmpty();
        if (ok) {
            userId = id;
        }
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(0);
                } else {
                    callback.onError(MODULE, ERR_INVALID_PARAM, "empty identifier or signature");
                }
            }
        });
    }

    /** Forgets the logged-in identifier; always succeeds. */
    public void iLiveLogout(final ILiveCallBack callback) {
        userId = null;
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }
        });
    }

    public boolean isLogin() {
        return userId != null;
    }

    /** The logged-in identifier, or null. */
    public String getMyUserId() {
        return userId;
    }

    static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
