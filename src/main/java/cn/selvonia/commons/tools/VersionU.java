package cn.selvonia.commons.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The running package's version.
 */
public class VersionU {

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
