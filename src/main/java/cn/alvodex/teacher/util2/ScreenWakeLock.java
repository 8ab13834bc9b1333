/*
 * Keeps an activity's screen on through its window flag, and releases the shared static wake lock
 * when one is held.
 */
package cn.alvodex.teacher.util2;

import android.app.Activity;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

/**
 * keep the screen on;
 */
public class ScreenWakeLock {

    public static PowerManager.WakeLock wakeLock = null;

    /**
     * keep the screen on
     */
    public static void keepScreenOn(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    public static void releaseWakeLock() {
        // Releases and clears the field only while a lock is held; a lock that is not held stays
        // referenced.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

    }

}
