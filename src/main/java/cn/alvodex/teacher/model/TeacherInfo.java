/*
 * Plain mutable holder of an item's text, time span, link, finish status, selection flag and code,
 * accessed through public fields.
 */
package cn.alvodex.teacher.model;

import cn.alvodex.teacher.ui.course.CoursePresenter.FinishType;

public class TeacherInfo {
    public String content;
    public boolean enabled;
    public long startTime;
    public long endTime;
    public String url;
    public FinishType status;
    public String title;
    public String subject;
    public String remark;
    public boolean selected;
    public String code;
}
