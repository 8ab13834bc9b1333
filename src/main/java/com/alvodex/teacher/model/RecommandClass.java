package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecommandClass implements Serializable {
    private long classID;
    private String className;
    /**
     * Whether the teacher chose the class.
     */
    private boolean choose;
}
