/*
 * Groups HomeworkSchedule entries under one serializable object. The list is stored and returned
 * by reference, null until set, and printed through the list's own toString.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

public class HomeworkSchedules implements Serializable {

    private List<HomeworkSchedule> homeworkSchedules;

    public List<HomeworkSchedule> getHomeworkSchedules() {
        return homeworkSchedules;
    }

    public void setHomeworkSchedules(List<HomeworkSchedule> homeworkSchedules) {
        this.homeworkSchedules = homeworkSchedules;
    }

    @Override
    public String toString() {
        return "HomeworkSchedules{" +
                "homeworkSchedules=" + homeworkSchedules +
                '}';
    }
}
