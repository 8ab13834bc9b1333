/*
 * Serializable span between two java.util.Date values, with Lombok accessors.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HomeworkRange implements Serializable {
    private Date startDate;
    private Date endDate;
}
