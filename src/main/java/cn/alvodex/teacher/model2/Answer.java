/*
 * Serializable answer option that holds its text and a result flag, with accessors generated by
 * Lombok.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class Answer implements Serializable {
    private String answer;
    /**
     * "1" marks the correct option.
     */
    private String result;
}
