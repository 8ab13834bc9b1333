/*
 * Serializable record of a teacher's course. It holds two Detail entries, the group room, an end
 * time and a video-evaluation flag.
 */
package cn.alvodex.teacher.model2;

import cn.alvodex.teacher.bean.LessonDetail;

import java.io.Serializable;

import lombok.Data;

@Data
public class TeacherCourse implements Serializable {
    private Detail student_detail;
    private Detail student_info;
    private GroupRoomInfo group_room_info;
    /**
     * Server time text, converted to local time before it is parsed.
     */
    private String end_time;
    private boolean needVideoEvaluation;

    /**
     * Detail pairs a Student with a LessonDetail; the same type serves both student_detail and
     * student_info.
     */
    @Data
    public static class Detail implements Serializable {
        private Student student_info;
        private LessonDetail lesson_info;
    }

    /**
     * Student holds only a real name and a figure URL.
     */
    @Data
    public static class Student implements Serializable {
        private String real_name;
        private String figure_url;
    }
}
