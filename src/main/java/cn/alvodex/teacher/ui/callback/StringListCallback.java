/*
 * Shows a list of strings, a single string, or a string at an index.
 */
package cn.alvodex.teacher.ui.callback;

import java.util.List;

public interface StringListCallback {
    void showList(List<String> list);

    void showText(String image_url);

    void showItem(int i, String image_url);
}
