package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

/**
 * One time of the teacher's day: open for students to book, or a lesson booked on it (to come or
 * finished).
 */
@Data
public class TeacherCourseSlot implements Serializable {
    public static final String OPEN = "OPEN";
    public static final String WAIT = "WAIT";
    public static final String FINISH = "FINISH";

    private long slotId;
    /**
     * "HH:mm".
     */
    private String startTime;
    private String endTime;
    /**
     * OPEN, WAIT (a lesson to come) or FINISH (the lesson ended).
     */
    private String status;
    private long workOrderId;
    /**
     * The lesson's id, which is also the course id of its resources.
     */
    private String lessonId;
    private String lessonName;
    private long studentId;
    private String studentName;
    private String studentAvatar;
    /**
     * PRIVATE, SMALL or PUBLIC.
     */
    private String courseType;
    /**
     * True once the teacher evaluated the finished lesson.
     */
    private boolean evaluated;
}
