package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RelationBook implements Serializable {
    /**
     * The grade (an option's text) the book is taught in.
     */
    private String grade;
    private String text;
}
