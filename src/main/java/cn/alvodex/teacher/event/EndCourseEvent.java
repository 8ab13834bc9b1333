/*
 * Carries a finished lesson's details in public fields that the poster sets directly; with no
 * constructor or checks, unset strings stay null and numbers 0.
 */
package cn.alvodex.teacher.event;

import cn.alvodex.teacher.ui.course.CoursePresenter.FinishType;

public class EndCourseEvent {
    public String lessonToken;
    public String courseId;
    public long workOrderId;
    public boolean classFinished;
    public long teacherId;
    public String figureUrl;
    public String studentName;
    /**
     * Null when the class ended without a recorded finish type.
     */
    public FinishType finishType;
    public String classType;
    public boolean needVideoEvaluation;
    public String courseEnglishName;
}
