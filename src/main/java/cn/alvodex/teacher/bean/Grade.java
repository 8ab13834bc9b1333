package cn.alvodex.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

import lombok.Data;

@Data
public class Grade implements Serializable, IPickerViewData {
    private String value;
    /**
     * What the grade is called, e.g. "三年级".
     */
    private String text;

    /**
     * The row the publication picker shows for the grade.
     */
    @Override
    public String getPickerViewText() {
        return text != null ? text : value;
    }
}
