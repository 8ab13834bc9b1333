/*
 * Receives status data, or a book id and chapter id with a parameter map. It also takes the
 * navigation signals next, back, close, reset and open.
 */
package cn.alvodex.teacher.ui.callback;

import java.util.Map;

import cn.alvodex.teacher.model2.StatusData;

public interface StatusDataCallback {
    void showStatus(StatusData status);

    void showMap(String book_id, String chapter_id, Map<String, Object> params);

    void onNext();
    void onBack();
    void onClose();

    void onReset();

    void onOpen();
}
