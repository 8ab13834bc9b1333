/*
 * Serializable user of a paper: ids, names and avatars text, whether the subjective part is
 * finished, and its correct rate.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaperUser implements Serializable {
    private String userId;
    private String realName;
    private String username;
    private String avatars;
    private boolean subjective_finished;
    /**
     * 0 to 1.
     */
    private double subjective_rate_correct;
}
