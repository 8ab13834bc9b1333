/*
 * Wraps a list of HomeworkConfig objects in one serializable object. The list is stored and
 * returned by reference and stays null until set, and in that case toString prints
 * homeworkConfigs=null.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

public class HomeworkConfigs implements Serializable {

    private List<HomeworkConfig> homeworkConfigs;

    public List<HomeworkConfig> getHomeworkConfigs() {
        return homeworkConfigs;
    }

    public void setHomeworkConfigs(List<HomeworkConfig> homeworkConfigs) {
        this.homeworkConfigs = homeworkConfigs;
    }

    @Override
    public String toString() {
        return "HomeworkConfigs{" +
                "homeworkConfigs=" + homeworkConfigs +
                '}';
    }
}
