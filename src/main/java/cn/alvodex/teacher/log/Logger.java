package cn.alvodex.teacher.log;

import android.util.Log;

import cn.alvodex.teacher.CustomApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's developer log, written to android.util.Log under the tag "Teacher". Verbose, debug
 * and info lines are written only while the application has logging enabled; warnings and errors
 * always are.
 */
public class Logger {

    private static final String TAG = "Teacher";

    private static Boolean enabled;

    private static boolean isEnabled() {
        if (enabled == null) {
            CustomApplication app = CustomApplication.getInstance();
            enabled = app == null || app.isLogEnabled();
        }
        return enabled;
    }

    /**
     * Forgets the cached logging switch, so the next line asks the application again (after a
     * server change, for one).
     */
    public static void reset() {
        enabled = null;
    }

    private static String text(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement element = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        String className = element.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName()
                + "(" + element.getLineNumber() + ")";
    }

    /**
     * Logs the calling class, method and line.
     */
    public static void trace() {
        if (isEnabled()) {
            Log.v(TAG, caller());
        }
    }

    public static void log(Object message) {
        if (isEnabled()) {
            Log.i(TAG, text(message));
        }
    }

    public static void log(String tag, Object message) {
        if (isEnabled()) {
            Log.i(tag, text(message));
        }
    }

    public static void d(Object message) {
        if (isEnabled()) {
            Log.d(TAG, text(message));
        }
    }

    public static void debug(Object message) {
        if (isEnabled()) {
            Log.d(TAG, caller() + " " + text(message));
        }
    }

    public static void info(Object message) {
        if (isEnabled()) {
            Log.i(TAG, text(message));
        }
    }

    public static void info(String tag, Object message) {
        if (isEnabled()) {
            Log.i(tag, text(message));
        }
    }

    public static void warn(Object message) {
        Log.w(TAG, text(message));
    }

    public static void error(Object message) {
        Log.e(TAG, text(message));
    }

    /**
     * For error callbacks, e.g. subscribe(onNext, Logger::logError).
     */
    public static void logError(Throwable throwable) {
        Log.e(TAG, caller(), throwable);
    }

    public static void logDate(Date date) {
        if (isEnabled()) {
            Log.d(TAG, date == null ? "null"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date));
        }
    }

    public static void logParseError() {
        Log.w(TAG, caller() + " parse error");
    }
}
