/*
 * Has no fields, so any two instances compare equal under Lombok's @Data.
 */
package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseDetail implements Serializable {
}
