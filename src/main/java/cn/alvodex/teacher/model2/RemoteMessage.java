package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class RemoteMessage implements Serializable {
    private String type;
    private String subType;
    private String command;
    private String controlId;
    private int index;
    private int pageIndex;
    private String attachmentType;
    /**
     * Kept as a String because messages compare it to empty and parse it as an int.
     */
    private String candidateIndex;
    /**
     * An Integer, String, Double, Object[] or MessageParameter, depending on the JSON value.
     */
    private Object parameter;
    private String userId;
    private String device;
    private String appVersion;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set on messages relayed from the student side; transient so it is not sent on.
     */
    public transient boolean isFromStudent;

    public RemoteMessage() {
    }

    public RemoteMessage(String type, String subType, String command, String controlId, int index,
                         Object parameter) {
        this.type = type;
        this.subType = subType;
        this.command = command;
        this.controlId = controlId;
        this.index = index;
        this.parameter = parameter;
    }
}
