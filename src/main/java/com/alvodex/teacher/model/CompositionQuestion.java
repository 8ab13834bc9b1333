/*
 * Serializable bean: a question number and whether it is correct.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompositionQuestion implements Serializable {
    private int number;
    private boolean correct;
}
