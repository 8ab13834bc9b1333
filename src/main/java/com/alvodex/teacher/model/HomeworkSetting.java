/*
 * Collects one homework configuration: grade, book, unit, content and frequency as strings, start
 * and end values typed HomeworkClass, and a set of selected classes. The constructor creates an
 * empty HashSet so that addClass and removeClass work right away; the other fields stay null until
 * set.
 */
package com.alvodex.teacher.model;

import cn.alvodex.teacher.model2.ClassInfo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 作业设置参数类
 */
public class HomeworkSetting implements Serializable {

    /**
     * 作业配置年级
     */
    private String selectedGrade;
    /**
     * 作业配置教材
     */
    private String selectedBook;
    /**
     * 作业配置单元
     */
    private String selectedUnit;
    /**
     * 作业配置课程内容
     */
    private String selectedContent;
    /**
     * 作业配置起始日期
     */
    private HomeworkClass selectedStartTime;
    /**
     * 作业配置结束日期
     */
    private HomeworkClass selectedEndTime;
    /**
     * 作业配置频率
     */
    private String selectedFrequency;
    /**
     * 作业配置班级
     */
    private Set<ClassInfo> selectedClasses;

    /**
     * Creating the set here is what lets addClass run on a new object without a
     * NullPointerException.
     */
    public HomeworkSetting() {
        selectedClasses = new HashSet<>();
    }

    public String getSelectedGrade() {
        return selectedGrade;
    }

    public void setSelectedGrade(String selectedGrade) {
        this.selectedGrade = selectedGrade;
    }

    public String getSelectedBook() {
        return selectedBook;
    }

    public void setSelectedBook(String selectedBook) {
        this.selectedBook = selectedBook;
    }

    public String getSelectedContent() {
        return selectedContent;
    }

    public void setSelectedContent(String selectedContent) {
        this.selectedContent = selectedContent;
    }

    public String getSelectedUnit() {
        return selectedUnit;
    }

    public void setSelectedUnit(String selectedUnit) {
        this.selectedUnit = selectedUnit;
    }

    public HomeworkClass getSelectedStartTime() {
        return selectedStartTime;
    }

    public void setSelectedStartTime(HomeworkClass selectedStartTime) {
        this.selectedStartTime = selectedStartTime;
    }

    public HomeworkClass getSelectedEndTime() {
        return selectedEndTime;
    }

    public void setSelectedEndTime(HomeworkClass selectedEndTime) {
        this.selectedEndTime = selectedEndTime;
    }

    public String getSelectedFrequency() {
        return selectedFrequency;
    }

    public void setSelectedFrequency(String selectedFrequency) {
        this.selectedFrequency = selectedFrequency;
    }

    public Set<ClassInfo> getSelectedClasses() {
        return selectedClasses;
    }

    /**
     * Stores the caller's set itself, so later addClass and removeClass calls change that same
     * set. Passing null makes both methods throw NullPointerException until a set is supplied
     * again.
     */
    public void setSelectedClasses(Set<ClassInfo> selectedClasses) {
        this.selectedClasses = selectedClasses;
    }

    /**
     * A class that is already present, according to ClassInfo's equals and hashCode, is not added
     * twice, so adding the same class two times still leaves one entry.
     */
    public void addClass(ClassInfo classInfo) {
        selectedClasses.add(classInfo);
    }

    /**
     * Removing a class that is not in the set leaves the set unchanged and throws nothing.
     */
    public void removeClass(ClassInfo classInfo) {
        if (selectedClasses.contains(classInfo)) {
            selectedClasses.remove(classInfo);
        }
    }

    @Override
    public String toString() {
        // Every value except the class set is wrapped in single quotes, so an unset field prints
        // as 'null'. The start and end values rely on HomeworkClass's own toString.
        return "HomeworkSetting{" +
                "selectedGrade='" + selectedGrade + '\'' +
                ", selectedBook='" + selectedBook + '\'' +
                ", selectedUnit='" + selectedUnit + '\'' +
                ", selectedContent='" + selectedContent + '\'' +
                ", selectedStartTime='" + selectedStartTime + '\'' +
                ", selectedEndTime='" + selectedEndTime + '\'' +
                ", selectedFrequency='" + selectedFrequency + '\'' +
                ", selectedClasses=" + selectedClasses +
                '}';
    }
}
