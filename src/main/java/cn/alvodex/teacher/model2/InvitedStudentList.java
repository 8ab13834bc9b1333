package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class InvitedStudentList implements Serializable {

    @lombok.Data
    public static class Data implements Serializable {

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
