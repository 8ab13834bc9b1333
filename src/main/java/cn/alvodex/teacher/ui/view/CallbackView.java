/*
 * Declares a single notification that some work has finished.
 */
package cn.alvodex.teacher.ui.view;

public interface CallbackView {
    void notifyDone();
}
