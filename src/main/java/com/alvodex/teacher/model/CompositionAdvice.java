package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompositionAdvice implements Serializable {
    /**
     * grammar, clarity, concision, spelling or another logic type.
     */
    private String wrong_type;
    /**
     * HTML text.
     */
    private String original_text;
    /**
     * HTML text.
     */
    private String replacements;
}
