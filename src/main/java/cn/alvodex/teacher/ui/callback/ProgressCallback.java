/*
 * Receives an integer progress value for the implementer to display.
 */
package cn.alvodex.teacher.ui.callback;

public interface ProgressCallback {
    void setProgress(int progress);
}
