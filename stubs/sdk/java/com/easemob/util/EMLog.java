// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.util;

import android.util.Log;

import com.easemob.chat.EMChat;

/** Chat SDK logging to logcat; debug and verbose lines only in debug mode. */
public class EMLog {
    private EMLog() {
    }

    public static void d(String tag, String msg) {
        if (EMChat.getInstance().isDebugMode()) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (EMChat.getInstance().isDebugMode()) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
