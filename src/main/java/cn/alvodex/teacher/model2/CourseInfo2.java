package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseInfo2 implements Serializable {
    private String type;
    private String subtype;
    /**
     * audio, video, contrastInfoKey, list, grammer or text.
     */
    private String modelType;
    private String typeString;
    private String sentence_replacement;
    private String actors;
    /**
     * The whole item JSON, kept for fields not copied into this object.
     */
    private String testJsonStr;
}
