/*
 * Serializable paper bean: id, name, and the flags paperHasObject and paperHasSubjective, with
 * Lombok accessors.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OCRPaper implements Serializable {
    private String paperId;
    private String paperName;
    private boolean paperHasObject;
    private boolean paperHasSubjective;
}
