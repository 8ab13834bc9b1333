/*
 * Serializable pair of a group_id string and a chat_room_id long; RoomInfoResult and TeacherCourse
 * embed it.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class GroupRoomInfo implements Serializable {
    private String group_id;
    private long chat_room_id;
}
