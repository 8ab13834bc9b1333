package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LessonInfo implements Serializable {
}
