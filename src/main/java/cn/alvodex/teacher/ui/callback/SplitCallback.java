/*
 * Returns an int array for a string and an array of times, and shows messages.
 */
package cn.alvodex.teacher.ui.callback;

public interface SplitCallback {
    int[] splitValues(String sound, String[] times);
    void showMsg(String s);
}
