/*
 * Lombok-generated accessors hold a work order id together with a group name, group id and chat
 * room id.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveGroupInfo implements Serializable {

    private long workOrderId;
    private String groupName;
    private String groupId;
    private long chatRoomId;
}
