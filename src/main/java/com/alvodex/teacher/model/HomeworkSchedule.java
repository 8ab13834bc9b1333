/*
 * Describes homework for one group on one date, with a linked course of the model2 CourseInfo
 * type. It is the innermost level of the HomeworkSchedulesWrapped, HomeworkSchedules and
 * HomeworkSchedule nesting.
 */
package com.alvodex.teacher.model;

import cn.alvodex.teacher.model2.CourseInfo;

import java.io.Serializable;

public class HomeworkSchedule implements Serializable {

    /**
     * A primitive int, so an unset group id reads 0, while the name and date read null.
     */
    private int groupId;
    private String groupName;
    private String homeworkDate;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHomeworkDate() {
        return homeworkDate;
    }

    public void setHomeworkDate(String homeworkDate) {
        this.homeworkDate = homeworkDate;
    }

    /**
     * Returns cn.alvodex.teacher.model2.CourseInfo, not the nested CourseInfo in
     * ClassScheduleResponse.
     */
    public CourseInfo getCourse() {
        return course;
    }

    public void setCourse(CourseInfo course) {
        this.course = course;
    }

    /**
     * Declared after its accessors, which makes no difference in Java. It is null until setCourse
     * is called.
     */
    private CourseInfo course;

    @Override
    public String toString() {
        // Prints null for any unset string or course; the course part relies on the model2
        // CourseInfo's own toString.
        return "HomeworkSchedule{" +
                "groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", homeworkDate='" + homeworkDate + '\'' +
                ", course=" + course +
                '}';
    }
}
