/*
 * Serializable room bean: course, int room id, student, teacher and group ids, plus student
 * nickname and course name.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoomInfo implements Serializable {
    private String courseId;
    private int roomId;
    private String studentId;
    private String teacherId;
    private String groupId;
    private String studentNickname;
    private String courseName;
}
