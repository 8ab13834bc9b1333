package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LessonInfo implements Serializable {
    private String name;
}
