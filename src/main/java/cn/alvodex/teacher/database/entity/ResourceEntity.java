package cn.alvodex.teacher.database.entity;

/**
 * One downloadable resource file of a course, stored in the RESOURCES table of the course
 * database.
 */
public class ResourceEntity {

    /**
     * Row id. Null until the row is inserted, after which the DAO writes the assigned id back.
     */
    private Long id;
    private String courseId;
    private String type;
    /**
     * The path segment the resource is downloaded from. The download screen puts the course id
     * here.
     */
    private String resourceTable;
    /**
     * The resource's file code, which names the saved file.
     */
    private String code;
    /**
     * "0" for a resource not yet downloaded.
     */
    private String status;

    public ResourceEntity() {
    }

    /**
     * Takes the columns in the order ResourcesDao reads them.
     */
    public ResourceEntity(Long id, String courseId, String type, String resourceTable, String code, String status) {
        this.id = id;
        this.courseId = courseId;
        this.type = type;
        this.resourceTable = resourceTable;
        this.code = code;
        this.status = status;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceTable() {
        return resourceTable;
    }

    public void setResourceTable(String resourceTable) {
        this.resourceTable = resourceTable;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
