/*
 * Receives a long value together with a medals submission bean to show.
 */
package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.model2.MedalsSubmitBean;

public interface MedalsCallback {
    void showMedals(long anInt, MedalsSubmitBean info);
}
