/*
 * Serializable list of units, each a titled list of TeachingMaterial courses, plus a count of
 * knowledge points.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UnitCourseList implements Serializable {
    /**
     * How many knowledge points the lessons teach.
     */
    private int knowledgeCount;
    private List<UnitCourses> units;

    /**
     * One unit: a title and the TeachingMaterial rows listed under it.
     */
    @Data
    public static class UnitCourses implements Serializable {
        private String title;
        private List<TeachingMaterial> courses;
    }
}
