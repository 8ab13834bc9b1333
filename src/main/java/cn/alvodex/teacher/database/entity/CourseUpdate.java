package cn.alvodex.teacher.database.entity;

/**
 * Last known modification time of one course, used to tell whether its material changed.
 */
public class CourseUpdate {

    /**
     * Row id, the key. It stays null on a new record, so saving the record inserts it, and the DAO
     * then writes the assigned id back.
     */
    private Long _id;
    /**
     * The course id. It is a plain column, not the key.
     */
    private String id;
    private long lastModified;

    public CourseUpdate() {
    }

    /**
     * Takes the columns in the order CourseUpdateDao reads them.
     */
    public CourseUpdate(Long _id, String id, long lastModified) {
        this._id = _id;
        this.id = id;
        this.lastModified = lastModified;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
