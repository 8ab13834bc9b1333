package cn.alvodex.teacher.database.entity;

/**
 * One stored value of the TEACHER_CONFIG table, found by its type and key. TeacherConfigDao reads
 * and writes it.
 */
public class TeacherConfig {

    /**
     * Row id. Null until the row is inserted, after which the DAO writes the assigned id back.
     */
    private Long _id;
    private String key;
    private String value;
    private String type;

    public TeacherConfig() {
    }

    /**
     * Takes the columns in the order TeacherConfigDao reads them.
     */
    public TeacherConfig(Long _id, String key, String value, String type) {
        this._id = _id;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
