package cn.alvodex.teacher.model;

import cn.alvodex.teacher.model2.TeacherCourseSlot;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The teacher's times on one date, as the schedule's day sheet shows them.
 */
@Data
public class ScheduleDetail implements Serializable {
    /**
     * "yyyy-MM-dd".
     */
    private String date;
    private List<TeacherCourseSlot> slots;
}
