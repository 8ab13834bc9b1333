/*
 * A teacher's saved grade, book and difficulty values, with Lombok-made accessors and equality.
 */
package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class TeacherPreference implements Serializable {
    /**
     * Saved difficulty values.
     */
    private String[] diff;
    private String grade;
    private String book;
}
