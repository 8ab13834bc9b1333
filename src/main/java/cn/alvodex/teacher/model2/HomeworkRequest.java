/*
 * Serializable homework request that holds the chosen courses, the target group ids, a rate and a
 * start date.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeworkRequest implements Serializable {
    private CourseSet courses;
    private List<String> groupIds;
    private String rate;
    /**
     * yyyy-MM-dd.
     */
    private String startDate;

    /**
     * Holds the chosen courses under single; each item carries only a course id.
     */
    @Data
    public static class CourseSet implements Serializable {
        private List<CourseSubmitItem> single;

        @Data
        public static class CourseSubmitItem implements Serializable {
            private String courseId;
        }
    }
}
