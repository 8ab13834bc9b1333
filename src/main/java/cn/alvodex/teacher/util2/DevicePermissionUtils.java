package cn.alvodex.teacher.util2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Whether the device permissions a class needs are granted, and the way to the app's settings.
 */
public class DevicePermissionUtils {

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasMicPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Same as {@link #hasStoragePermission(Context)}.
     */
    public static boolean hasSdcardPermission(Context context) {
        return hasStoragePermission(context);
    }

    /**
     * Opens the system settings page of this app, where permissions can be turned on. An activity
     * gets back request code 16061 when the user returns (the device check's detail screen then
     * reads the permission again).
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, 16061);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
