package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClassInfo implements Serializable {
    /**
     * Tab colour text for Color.parseColor, for example "#FF8800".
     */
    private String color;
}
