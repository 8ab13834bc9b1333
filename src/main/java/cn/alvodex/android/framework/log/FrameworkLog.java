/*
 * Writes framework log lines to Android's log under the tag "Framework", except debugTag, which
 * takes its own tag. The methods differ in log level (verbose, info, debug, error) and in whether
 * caller() puts the calling class and method in front of the message.
 */
package cn.alvodex.android.framework.log;

import android.util.Log;

/**
 * Logging of the framework layer, tagged with the calling class and method.
 */
public class FrameworkLog {

    private static final String TAG = "Framework";

    /**
     * Index 0 of the trace is caller() itself and index 1 is the logging method that called it, so
     * index 2 is the code that called that method; this only holds while caller() is called
     * straight from a public method here. A shorter trace falls back to its last element.
     */
    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement element = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        // Only the part after the last dot is kept, so nested classes keep their "$" part, e.g.
        // "Outer$Inner.run()".
        String className = element.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName() + "()";
    }

    public static void trace() {
        Log.v(TAG, caller());
    }

    public static void log(Object message) {
        Log.i(TAG, caller() + " " + message);
    }

    public static void print(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, caller() + " " + message);
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debugTag(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(Object message) {
        Log.e(TAG, caller() + " " + message);
    }

    public static void printError(Throwable throwable) {
        Log.e(TAG, caller(), throwable);
    }
}
