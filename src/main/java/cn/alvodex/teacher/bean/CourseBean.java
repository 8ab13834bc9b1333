package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseBean implements Serializable {
    private long id;
    private String name;
    /**
     * "v6" for courses loaded through the presenter; others open the bookshelf.
     */
    private String version;
}
