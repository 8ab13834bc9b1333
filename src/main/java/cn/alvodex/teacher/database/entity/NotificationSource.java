package cn.alvodex.teacher.database.entity;

/**
 * The sender of a notification, stored under the notification's key in the user database.
 */
public class NotificationSource {

    /**
     * The key: the key of the notification this sender belongs to. Must not be null when saved.
     */
    private String sourceKey;
    /**
     * The sender's user id. It is a plain column, not the key.
     */
    private Long id;
    private String username;
    private String realName;
    private String figureUrl;

    public NotificationSource() {
    }

    /**
     * Takes the columns in the order NotificationSourceDao reads them.
     */
    public NotificationSource(String sourceKey, Long id, String username, String realName, String figureUrl) {
        this.sourceKey = sourceKey;
        this.id = id;
        this.username = username;
        this.realName = realName;
        this.figureUrl = figureUrl;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    @Override
    public String toString() {
        return "NotificationSource{sourceKey='" + sourceKey + "', id=" + id + ", username='" + username
                + "', realName='" + realName + "', figureUrl='" + figureUrl + "'}";
    }
}
