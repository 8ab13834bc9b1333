package cn.selvonia.commons.tools;

import android.os.Environment;

/**
 * Storage state of the device.
 */
public class EnvironmentU {

    /**
     * True when external storage (the SD card) is mounted and writable.
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
