package com.alvodex.teacher.easemob;

import android.hardware.Camera;
import android.os.Build;

import java.util.Comparator;
import java.util.List;

/**
 * Static API-level checks and camera helpers; the private constructor prevents instances.
 */
public class DeviceCompat {

    private DeviceCompat() {
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasHoneycombMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static List<Camera.Size> getPreviewSizes(Camera mCamera) {
        // Reads the camera parameters again on every call, so the camera must be open.
        return mCamera.getParameters().getSupportedPreviewSizes();
    }

    public static class CameraSizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareSizes(lhs, rhs);
        }

        /**
         * Compares the first size to the second by height, then by width.
         *
         * @param first the first size to compare
         * @param second the second to compare
         * @return the number
         */
        public int compareSizes(Camera.Size first, Camera.Size second) {
            if (!(first.height == second.height)) {
                // Sorts ascending by height, then by width. Subtraction cannot overflow for
                // realistic preview sizes: 640x480 against 1280x720 gives 480 - 720 = -240, so the
                // first comes first.
                return first.height - second.height;
            }
            return first.width - second.width;
        }

    }
}
