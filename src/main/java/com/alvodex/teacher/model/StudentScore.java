/*
 * Serializable bean of a user's id, name and integer score.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class StudentScore implements Serializable {
    private long user_id;
    private String user_name;
    private int score;
}
