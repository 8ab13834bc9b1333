/*
 * Receives a book catalog entry, string pairs with or without a boolean flag, two other strings,
 * and a load signal.
 */
package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.model2.BookCatalog;

public interface ItemDetailCallback {
    void showItem(BookCatalog bookCatalog);

    void showPair(String folder, String name);

    void showOther(String image_url, String replace);

    void showPairFlag(String s, String add, boolean b);

    void onLoad();
}
