package cn.alvodex.teacher.util2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions a live class needs: camera and microphone.
 */
public class PermissionChecker {

    /**
     * Request code of the permission request made by {@link #check(Activity)}.
     */
    private static final int REQUEST_CODE = 0x1001;

    private static final String[] CLASS_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * True when all are granted; otherwise asks the user for the missing ones (the answer goes to
     * the activity's onRequestPermissionsResult) and returns false.
     */
    public boolean check(Activity activity) {
        List<String> missing = missing(activity);
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /**
     * Same as {@link #check(Activity)}: asks for the missing ones, so that the user allows them and
     * taps again.
     */
    public boolean hasPermission(Activity activity) {
        return check(activity);
    }

    /**
     * Same as {@link #hasPermission(Activity)}.
     */
    public boolean hasPermissions(Activity activity) {
        return hasPermission(activity);
    }

    private List<String> missing(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : CLASS_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
