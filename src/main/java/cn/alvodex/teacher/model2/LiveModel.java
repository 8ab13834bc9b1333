/*
 * Lombok @Data supplies accessors, equals, hashCode and toString for these online-status,
 * scheduling, student and teacher fields and the nested group info tied to a work order.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveModel implements Serializable{

    private int isonline;
    private int changeOnlineType;
    private String day;
    private String type;
    private String desc;
    private int count;
    private long studentId;
    private long user_id;
    private int slotId;
    private int cardId;
    private int status;
    private long teacherId;
    private String classDate;
    private int slot;

    private long workOrderId;
    private LiveGroupInfo groupInfo;


}
