package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class TeacherCourseSlot implements Serializable {
}
