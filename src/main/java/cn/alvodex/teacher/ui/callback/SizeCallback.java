/*
 * Receives a width and height, or an item's id, name and title.
 */
package cn.alvodex.teacher.ui.callback;

public interface SizeCallback {
    void setSize(int width, int height);

    void showItem(long id, String name, String title);
}
