/*
 * Receives three strings to show: titlText, subTitle and fenshu.
 */
package cn.alvodex.teacher.ui.callback;

public interface TripleCallback {
    void showTriple(String titlText, String subTitle, String fenshu);
}
