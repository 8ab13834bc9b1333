package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class WordItem implements Serializable {
    private String word;
    private String image;
    private String audio;
    /**
     * 1 for an item read from course JSON, 0 for a built-in one.
     */
    private int type;
}
