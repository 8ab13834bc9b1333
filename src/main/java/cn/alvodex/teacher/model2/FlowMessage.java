package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class FlowMessage extends RemoteData {
    private String type;
    private long workOrderId;
    private String command;
    /**
     * Sent with endCourse: true when the class ended before it was finished.
     */
    private boolean parameter;

    public FlowMessage() {
    }

    public FlowMessage(String type, String command, boolean parameter) {
        this.type = type;
        this.command = command;
        this.parameter = parameter;
    }
}
