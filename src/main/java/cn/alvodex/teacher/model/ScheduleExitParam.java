/*
 * Holds a user id and one ScheduleDetail, a date with its slots.
 */
package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScheduleExitParam implements Serializable {
    private ScheduleDetail scheduleModelList;
    private String userId;
}
