/*
 * Serializable teaching-material row, used as a course entry in UnitCourseList, with Lombok
 * accessors for each field.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TeachingMaterial implements Serializable {
    private String id;
    private String name;
    /**
     * Row type; 3 marks the last item of a group.
     */
    private int type;
    private String typeTitle;
    private int courseTotal;
    private String course_type;
    private String course_type_v2;
    private String cover;
    private String knowledge;
    private int finished_count;
    /**
     * Lombok names this boolean's accessors isStudent and setStudent.
     */
    private boolean student;
    private long lastModified;
    private List<String> nationalKnowledge;
    private List<String> internationalKnowledge;
}
