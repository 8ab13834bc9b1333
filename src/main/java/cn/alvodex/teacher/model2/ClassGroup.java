package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClassGroup implements Serializable {
    /**
     * Numeric, but sent as a string; callers parse it.
     */
    private String id;
    private String name;
}
