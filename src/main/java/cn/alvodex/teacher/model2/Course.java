/*
 * Serializable course record of an id, a lastModified stamp and an updated flag, read and written
 * through hand-written accessors.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

public class Course implements Serializable {
    private String courseID;
    private long lastModified;
    private boolean isUpdated;

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    /**
     * The setter is named setIsUpdated while the getter is isUpdated, so callers must use these
     * exact names.
     */
    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }
}
