/*
 * Receives a title and a text to show as a confirmation.
 */
package cn.alvodex.teacher.ui.callback;

public interface ConfirmCallback {
    void showConfirm(String title, String text);
}
