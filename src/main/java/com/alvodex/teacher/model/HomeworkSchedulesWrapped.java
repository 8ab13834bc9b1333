/*
 * The outermost wrapper: a list of HomeworkSchedules, each holding its own list of
 * HomeworkSchedule entries, so reaching one schedule takes two list lookups.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

public class HomeworkSchedulesWrapped implements Serializable {

    /**
     * It has no access modifier, so other classes in this package can read or replace it directly
     * without going through the setter.
     */
    List<HomeworkSchedules> homeworkSchedulesWrapped;

    public List<HomeworkSchedules> getHomeworkSchedulesWrapped() {
        return homeworkSchedulesWrapped;
    }

    public void setHomeworkSchedulesWrapped(List<HomeworkSchedules> homeworkSchedulesWrapped) {
        this.homeworkSchedulesWrapped = homeworkSchedulesWrapped;
    }

    @Override
    public String toString() {
        return "HomeworkSchedulesWrapped{" +
                "homeworkSchedulesWrapped=" + homeworkSchedulesWrapped +
                '}';
    }
}
