package cn.alvodex.teacher.tools.util;

import android.support.v4.app.Fragment;

/**
 * Checks on the pages of a course.
 */
public class FragmentChecker {

    /**
     * True when the page is on screen and running, so the volume keys should set the volume of
     * its media; false for null, detached or paused pages.
     */
    public static boolean handlesVolumeKeys(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.isResumed() && !fragment.isHidden();
    }
}
