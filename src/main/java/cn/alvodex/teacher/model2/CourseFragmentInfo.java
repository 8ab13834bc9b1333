/*
 * Serializable description of one fragment to show, keyed by fragmentTag. Each constructor sets
 * the tag plus the fields that kind of fragment needs. Every other field keeps its default (null
 * or false) until a Lombok setter changes it. No no-argument constructor exists, so callers must
 * pick one of these.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseFragmentInfo implements Serializable {
    /**
     * One of wordCourse, learningPart, courseAchievement, ocrReport or studentReport.
     */
    private String fragmentTag;
    private String courseJson;
    private String wordBean;
    private String courseJsonInfo;
    private String englishTitle;
    private String chineseTitle;
    private boolean hasCourseAchievement;
    private String courseId;
    private String grade;

    /**
     * Sets only the tag; all content fields stay null and hasCourseAchievement stays false.
     */
    public CourseFragmentInfo(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /**
     * Sets the tag and a single JSON text in courseJsonInfo.
     */
    public CourseFragmentInfo(String fragmentTag, String courseJsonInfo) {
        this.fragmentTag = fragmentTag;
        this.courseJsonInfo = courseJsonInfo;
    }

    /**
     * Sets the tag, courseJson and wordBean; it is the only constructor that sets either of the
     * last two.
     */
    public CourseFragmentInfo(String fragmentTag, String courseJson, String wordBean) {
        this.fragmentTag = fragmentTag;
        this.courseJson = courseJson;
        this.wordBean = wordBean;
    }

    /**
     * Works like the two-argument JSON form, but also records the course id and the grade.
     */
    public CourseFragmentInfo(String fragmentTag, String courseJsonInfo, String courseId, String grade) {
        this.fragmentTag = fragmentTag;
        this.courseJsonInfo = courseJsonInfo;
        this.courseId = courseId;
        this.grade = grade;
    }

    /**
     * Sets the tag and the achievement flag; no JSON fields are set.
     */
    public CourseFragmentInfo(String fragmentTag, boolean hasCourseAchievement) {
        this.fragmentTag = fragmentTag;
        this.hasCourseAchievement = hasCourseAchievement;
    }
}
