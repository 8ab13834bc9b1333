/*
 * Extends BaseView to show a login result and a list of login records, clear those records,
 * reload, and save a text under a tag.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.database.entity.LoginRecord;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;

public interface DatabaseView extends BaseView {
    void showDatabase(LoginResult result);
    void reload();
    void saveLog(String text, String tag);
    void showRecords(List<LoginRecord> records);
    void clearRecords();

}
