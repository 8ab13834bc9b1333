/*
 * Serializable course summary of id, name, type, typeV2 and cover strings, with Lombok accessors.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseInfo implements Serializable {
    private String courseId;
    private String courseName;
    private String type;
    private String typeV2;
    private String cover;
}
