/*
 * Serializable homework settings of one group: grade, publication, starting unit, rate, type and
 * start and end dates, with Lombok accessors.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeworkConfig implements Serializable {
    private long groupId;
    private String grade;
    private String publication;
    private String startUnit;
    private String rate;
    private String type;
    /**
     * yyyy-MM-dd.
     */
    private String startDate;
    /**
     * yyyy-MM-dd.
     */
    private String endDate;
}
