package cn.alvodex.teacher.countly;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version reported with analytics and crash reports.
 */
public class VersionHelper {

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
