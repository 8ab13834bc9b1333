package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A teacher's rating of a work order's lesson, as posted to the evaluation service: the rating
 * index (0 = best), its type, and the chosen comments as text and as indexes ("0,2").
 */
@Data
public class EvaluationData implements Serializable {
    private long teacher_id;
    private long work_order_id;
    private int score;
    private int type;
    private String content;
    private String selected;
}
