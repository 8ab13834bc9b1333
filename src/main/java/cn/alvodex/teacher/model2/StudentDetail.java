package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One online student's invitations to the teacher: each group is a lesson time the student asks
 * for.
 */
@Data
public class StudentDetail implements Serializable {
    private long studentId;
    private String studentName;
    private String studentImg;
    private List<Group> groups;

    @Data
    public static class Group implements Serializable {
        private long inviteId;
        private String lessonName;
        /**
         * Server time text "yyyy-MM-dd HH:mm".
         */
        private String startTime;
        /**
         * True once the teacher accepted it.
         */
        private boolean accepted;
    }
}
