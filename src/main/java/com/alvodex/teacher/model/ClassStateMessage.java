/*
 * Serializable bean pairing teacher, user, course and group ids with a state string.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClassStateMessage implements Serializable {
    private String teacherId;
    private String userId;
    private String courseId;
    private String groupId;
    private String state;
}
