/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields, giving
 * a serializable value object for one course that groups student study lists under string keys
 * alongside integer chart counts.
 */
package com.alvodex.teacher.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 班级课程完成度信息
 */
@Data
public class ClassCompletion implements Serializable {
    private String course_id;// 课程id
    private String course_name;// 课程名字
    private String cover;// 课程封面
    private List<String> completion_grade;// 完成度等级
    private KnowledgeSummary knowledge;// 知识点
    private Map<String, List<StudentStudy>> completion;// 完成度详情
    private Map<String, Integer> pie_chart;// 饼状图数字
}
