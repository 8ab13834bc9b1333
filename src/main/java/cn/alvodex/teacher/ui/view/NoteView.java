/*
 * Extends BaseView with one call to show an error message.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface NoteView extends BaseView {
    void showError(String message);
}
