package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmallClassValidate implements Serializable {
    /**
     * 30 means the class may be entered.
     */
    private int status;
    private ClassInfo classInfo;
}
