package cn.alvodex.teacher.log;

import android.util.Log;

/**
 * Records caught exceptions that the app recovers from, with their stack traces.
 */
public class CrashLogger {

    private static final String TAG = "Crash";

    public static void log(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
