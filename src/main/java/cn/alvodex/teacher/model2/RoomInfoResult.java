/*
 * Serializable wrapper whose only field is a GroupRoomInfo named group_room_info.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoomInfoResult implements Serializable {
    private GroupRoomInfo group_room_info;
}
