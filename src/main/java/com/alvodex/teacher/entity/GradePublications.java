package com.alvodex.teacher.entity;

import cn.alvodex.teacher.model2.PreferenceOption;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The publications (textbook editions) offered for one grade.
 */
@Data
public class GradePublications implements Serializable {
    /**
     * The grade's value.
     */
    private String grade;
    private List<PreferenceOption> publications;
}
