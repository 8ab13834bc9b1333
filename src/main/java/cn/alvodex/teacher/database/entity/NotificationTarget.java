package cn.alvodex.teacher.database.entity;

/**
 * A notification target row of the user database. NotificationTargetDao reads and writes it.
 */
public class NotificationTarget {

    /**
     * Row id. Null until the row is inserted, after which the DAO writes the assigned id back.
     */
    private Long id;

    public NotificationTarget() {
    }

    /**
     * Takes the columns in the order NotificationTargetDao reads them.
     */
    public NotificationTarget(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
