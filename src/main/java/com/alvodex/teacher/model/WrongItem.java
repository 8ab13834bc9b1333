/*
 * Serializable bean of a question, its typeEn and typeCh, the right answer and myAnswer.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WrongItem implements Serializable {
    private String question;
    private String typeEn;
    private String typeCh;
    private String rightAnswer;
    private String myAnswer;
}
