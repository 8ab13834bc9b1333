package cn.alvodex.android.framework.log;

import android.util.Log;

/**
 * Logging of the app layer on top of the framework, tagged "App".
 */
public class AppLogger {

    private static final String TAG = "App";

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement element = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        String className = element.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName() + "()";
    }

    /**
     * Logs the calling class and method.
     */
    public static void log() {
        Log.d(TAG, caller());
    }

    /**
     * Logs the message after the calling class and method.
     */
    public static void log(Object message) {
        Log.d(TAG, caller() + " " + message);
    }

    /**
     * Logs the message alone.
     */
    public static void print(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
