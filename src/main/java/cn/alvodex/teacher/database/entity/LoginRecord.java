package cn.alvodex.teacher.database.entity;

/**
 * One login, stored in the login database. Ids rise with each insert, so the highest id is the
 * latest login.
 */
public class LoginRecord {

    /**
     * Row id. Null until the row is inserted, after which the DAO writes the assigned id back.
     */
    private Long id;

    public LoginRecord() {
    }

    /**
     * Takes the columns in the order LoginRecordDao reads them.
     */
    public LoginRecord(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
