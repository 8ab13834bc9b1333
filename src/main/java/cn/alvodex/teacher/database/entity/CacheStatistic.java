package cn.alvodex.teacher.database.entity;

/**
 * One cache statistic row of a course. A course can have several rows, so the course id is not
 * the key.
 */
public class CacheStatistic {

    /**
     * Row id. Null until the row is inserted, after which the DAO writes the assigned id back.
     */
    private Long id;
    private String courseId;

    public CacheStatistic() {
    }

    /**
     * Takes the columns in the order CacheStatisticDao reads them.
     */
    public CacheStatistic(Long id, String courseId) {
        this.id = id;
        this.courseId = courseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
