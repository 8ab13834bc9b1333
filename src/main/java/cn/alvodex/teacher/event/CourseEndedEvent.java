package cn.alvodex.teacher.event;

public class CourseEndedEvent {
    public boolean needEvaluate;
    /**
     * SMALL and PUBLIC classes are not evaluated.
     */
    public String courseType;
    public long workOrderId;
    public long teacherId;
    public String avatarUrl;
    public String username;
}
