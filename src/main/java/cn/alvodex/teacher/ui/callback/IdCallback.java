/*
 * Receives either a list of ids or a single long id.
 */
package cn.alvodex.teacher.ui.callback;

import java.util.List;

public interface IdCallback {
    void setIds(List<Long> ids);

    void setId(long anInt);
}
