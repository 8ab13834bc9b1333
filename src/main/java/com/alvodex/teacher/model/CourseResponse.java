/*
 * Serializable wrapper of a course name under data.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseResponse implements Serializable {
    private Data data;

    /**
     * Fully qualified, since Data here names this nested class.
     */
    @lombok.Data
    public static class Data implements Serializable {
        private String courseName;
    }
}
