package cn.alvodex.teacher.database.entity;

/**
 * A notification received by the teacher, stored in the NOTIFICATION table of the user database.
 */
public class Notification {

    /**
     * The key: a notification whose message id is already stored replaces that row. Must not be
     * null when saved.
     */
    private String msgId;
    /**
     * For example "USER_RELATIONSHIP_APPLY", "USER_RELATIONSHIP_DENY" or "USER_RELATIONSHIP_PASS".
     */
    private String type;
    private String body;

    public Notification() {
    }

    /**
     * Takes the columns in the order NotificationDao reads them.
     */
    public Notification(String msgId, String type, String body) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "Notification{msgId='" + msgId + "', type='" + type + "', body='" + body + "'}";
    }
}
