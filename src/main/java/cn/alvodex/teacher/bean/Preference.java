package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Preference implements Serializable {
    /**
     * The grade's value, as in the grade list.
     */
    private String grade;
    /**
     * Book value; empty when no book is chosen.
     */
    private String book;
    /**
     * Display text of the book, filled in when the server leaves it empty.
     */
    private String bookText;
}
