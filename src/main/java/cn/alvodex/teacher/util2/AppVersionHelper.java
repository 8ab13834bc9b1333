/*
 * Reads the app's own version from the package manager and reads update values (new version,
 * message, patch, any key) through PrefUtil. Each preference getter first calls
 * PrefUtil.getString(filename, package name) and passes that result as the store for the real key,
 * with 0 or "" as the default.
 */
package cn.alvodex.teacher.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.alvodex.teacher.util.ErrorReporter;

public class AppVersionHelper {

    /**
     * Returns versionName and versionCode as "name(code)", e.g. "2.1(35)"; if the lookup throws
     * NameNotFoundException, the error is reported and null is returned.
     */
    public static String getVersionLabel(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        }
        if (info != null) {
            return info.versionName + "(" + info.versionCode + ")";
        }
        return null;
    }

    public static int getNewVersion(String filename, Context context) {
        return PrefUtil.getInt(PrefUtil.getString(filename, context.getPackageName()), "new_version", 0);
    }

    public static String getPrefString(String filename, Context context, String key) {
        return PrefUtil.getString(PrefUtil.getString(filename, context.getPackageName()), key, "");
    }

    public static String getUpdateMessage(String filename, Context context) {
        return PrefUtil.getString(PrefUtil.getString(filename, context.getPackageName()), "message", "");
    }

    public static String getPatchInfo(String filename, Context context) {
        return PrefUtil.getString(PrefUtil.getString(filename, context.getPackageName()), "patch", "");
    }
}
