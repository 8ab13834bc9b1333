/*
 * Reports that a course has been selected or deselected.
 */
package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.model2.Course;

public interface SelectionCallback {
    void setSelected(Course course, boolean isSelected);
}
