/*
 * Serializable bean holding a count for one catalog id.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseCount implements Serializable {
    private long catalog_id;
    private long count;
}
