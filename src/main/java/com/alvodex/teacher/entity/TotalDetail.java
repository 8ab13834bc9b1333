/*
 * Integer scores of an oral report, one overall and one per exercise kind, all 0 until set; Lombok
 * @Data generates accessors.
 */
package com.alvodex.teacher.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TotalDetail implements Serializable {
    private int score;
    private int intonationScore;
    private int dialogueScore;
    private int compositionScore;
    private int gapFillingScore;
    private int multipleChoiceScore;
}
