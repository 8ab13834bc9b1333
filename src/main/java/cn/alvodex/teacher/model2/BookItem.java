/*
 * Serializable pair of grade and text strings, with Lombok accessors, equals and hashCode.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class BookItem implements Serializable {
    private String grade;
    private String text;
}
