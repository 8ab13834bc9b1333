/*
 * Holds course settings: a name, a type, two generation counts, a difficulty switch stored as an
 * int, a plan string and a long creation time. The three string getters turn an unset value into
 * an empty string, and both counts start at 1 rather than 0.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

/**
 * <h1>课程配置数据的model层类</h1>
 */
public class CourseConfig implements Serializable {
    /**
     * 课程单元名称
     */
    private String courseName;
    /**
     * 课程类型
     */
    private String courseType;
    /**
     * 生成自定义考试数量
     */
    private int examinationAmount = 1;
    /**
     * 生成趣味拼读数量
     */
    private int phonicsAmount = 1;
    /**
     * 修改试卷难度开关
     */
    private int difficultyAdjust;
    /**
     * 出国计划
     */
    private String abroadPlan;
    /**
     * 创建时间
     */
    private long createTime;

    /**
     * Returns "" instead of null, so callers can use String methods on the result without a null
     * check. The field itself can still be null, because the setter stores whatever it is given.
     * getCourseType and getAbroadPlan work the same way.
     */
    public String getCourseName() {
        return courseName == null ? "" : courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType == null ? "" : courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * Starts at 1 on construction, but the setter accepts any int, including 0 or negatives,
     * without checking. phonicsAmount behaves the same.
     */
    public int getExaminationAmount() {
        return examinationAmount;
    }

    public void setExaminationAmount(int examinationAmount) {
        this.examinationAmount = examinationAmount;
    }

    public int getPhonicsAmount() {
        return phonicsAmount;
    }

    public void setPhonicsAmount(int phonicsAmount) {
        this.phonicsAmount = phonicsAmount;
    }

    /**
     * An int switch with default 0; no range of accepted values is enforced.
     */
    public int getDifficultyAdjust() {
        return difficultyAdjust;
    }

    public void setDifficultyAdjust(int difficultyAdjust) {
        this.difficultyAdjust = difficultyAdjust;
    }

    public String getAbroadPlan() {
        return abroadPlan == null ? "" : abroadPlan;
    }

    public void setAbroadPlan(String abroadPlan) {
        this.abroadPlan = abroadPlan;
    }

    /**
     * Unlike the strings, this has no fallback: an unset time reads 0.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
