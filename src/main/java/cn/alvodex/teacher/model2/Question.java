/*
 * Serializable question that holds its text, its tags as FilterItem objects and its Answer
 * options.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Question implements Serializable {
    private String question;
    private List<FilterItem> tags;
    private List<Answer> answers;
}
