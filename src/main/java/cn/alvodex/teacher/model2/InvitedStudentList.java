package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The online students who invited the teacher: a page of them, and how many invitations are
 * still unread (the count the schedule shows).
 */
@Data
public class InvitedStudentList implements Serializable {
    private int unreadCount;
    private Data page;

    @lombok.Data
    public static class Data implements Serializable {
        /**
         * All invitations, over every page.
         */
        private int total;
        private List<Student> list;

        @lombok.Data
        public static class Student implements Serializable {
            /**
             * "yes" once the invitation has been read.
             */
            private String isRead;
            private long studentId;
            private String studentName;
            private String studentImg;
        }
    }
}
