/*
 * Receives permission results as permission names, a string and an int array of grant results.
 */
package cn.alvodex.teacher.ui.view;

public interface PermissionView {
    void onPermissionsResult(String[] permissions, String sound, int[] grantResults);
}
