/*
 * Classifies the app's state from up to 20 running tasks and the keyguard. Only 0, 1 and 3 are
 * returned.
 */
package cn.alvodex.teacher.util2;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

import cn.selvonia.commons.tools.ListU;

import java.util.List;

public class ForegroundChecker {
    /**
     * 0: app in foreground, 1: screen locked or app task in background, 3: unknown
     */
    public static int getForegroundState(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(20);
            if (ListU.isEmpty(taskInfos)) {
                return 3;
            }
            ComponentName componentName = taskInfos.get(0).topActivity;
            // When this package owns the top activity of the first task, a locked keyguard gives
            // 1, otherwise 0.
            if (componentName != null && context.getPackageName().equals(componentName.getPackageName())) {
                KeyguardManager keyguardManager = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                return keyguardManager.inKeyguardRestrictedInputMode() ? 1 : 0;
            }
            boolean foreground = false;
            // Any later task whose top activity is in this package gives 1. If none does, the
            // result is 3, as it is for an empty task list or any exception.
            for (int i = 1; i < taskInfos.size(); i++) {
                if (taskInfos.get(i).topActivity != null
                        && taskInfos.get(i).topActivity.getPackageName().equals(context.getPackageName())) {
                    foreground = taskInfos.get(i).topActivity != null;
                }
            }
            return foreground ? 1 : 3;
        } catch (Exception ignored) {
            return 3;
        }
    }
}
