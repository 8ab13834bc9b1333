package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompletionItem implements Serializable {
    private String type;
    private String title;
    private String content;
    /**
     * A colour int, not a resource id.
     */
    private int color;
    /**
     * "+" or empty.
     */
    private String plus;
}
