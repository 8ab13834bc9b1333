/*
 * Shows string pairs, alerts and text, and returns a string built from a remark and session id.
 */
package cn.alvodex.teacher.ui.callback;

public interface PairCallback {
    void setPair(String title, String subtitle);
    void showAlert(String s);
    void showText(String s);

    String getPair(String remark, String sessionId);

    void hideText(String s);
}
