package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One of the teacher's classes as the older main screen keeps it for the homework pages (which
 * read it back as a ClassInfo).
 */
@Data
public class LessonInfo implements Serializable {
    private long id;
    private String name;
    private String courseId;
    private String groupId;
}
