package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Grade implements Serializable {
    private String value;
    /**
     * What the grade is called, e.g. "三年级".
     */
    private String text;

    /**
     * The row the publication picker shows for the grade.
     */
    public String getPickerViewText() {
        return text != null ? text : value;
    }
}
