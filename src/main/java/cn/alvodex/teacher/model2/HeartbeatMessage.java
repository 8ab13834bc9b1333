/*
 * Serializable message of a type and a work order id, both set through its only constructor;
 * Lombok adds the accessors.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class HeartbeatMessage implements Serializable {
    private String type;
    private long workOrderId;

    public HeartbeatMessage(String type, long workOrderId) {
        this.type = type;
        this.workOrderId = workOrderId;
    }
}
