package cn.alvodex.teacher.database.entity;

/**
 * Download state of one course, stored in the COURSE_LIST table of the course database. The list
 * of courses to download is also passed between screens as Gson JSON of this class.
 */
public class CourseDownloadInfo {

    /**
     * The key: saving a course whose id is already stored replaces that row. Must not be null when
     * saved.
     */
    private String courseId;
    private int downloadType;
    /**
     * Start of the course in epoch milliseconds, 0 when unset.
     */
    private long startTime;
    /**
     * 1 once the course's resources are downloaded, 0 when unset.
     */
    private int courseStatus;

    public CourseDownloadInfo() {
    }

    /**
     * Takes the columns in the order CourseListDao reads them.
     */
    public CourseDownloadInfo(String courseId, int downloadType, long startTime, int courseStatus) {
        this.courseId = courseId;
        this.downloadType = downloadType;
        this.startTime = startTime;
        this.courseStatus = courseStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }
}
