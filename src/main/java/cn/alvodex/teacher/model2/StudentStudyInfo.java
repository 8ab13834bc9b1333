/*
 * Serializable student record of an id plus realname, nickname and username strings.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class StudentStudyInfo implements Serializable {
    private long id;
    private String realname;
    private String nickname;
    private String username;
}
