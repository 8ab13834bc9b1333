/*
 * Serializable bundle of text and tree strings, a new_ variant of each, a video string and a list
 * of popup strings.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseData implements Serializable {
    private String text;
    private String new_text;
    private String tree;
    private String new_tree;
    private String video;
    private List<String> popup;
}
