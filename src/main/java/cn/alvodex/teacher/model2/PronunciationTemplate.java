package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class PronunciationTemplate implements Serializable {
    private String type;
    /** The word or sound shown, its picture and its pronunciation. */
    private String text;
    private String image;
    private String audio;
}
