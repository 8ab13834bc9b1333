/*
 * Lombok @Data group that pairs a String type with the StudentStudy entries that belong to it.
 */
package com.alvodex.teacher.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 学生完成度信息
 */
@Data
public class StudentCompletion implements Serializable {
    private String type;
    private List<StudentStudy> infos;
}
