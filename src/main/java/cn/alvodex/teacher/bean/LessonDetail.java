/*
 * Holds a lesson's id, name and type as strings, with Lombok accessors.
 */
package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LessonDetail implements Serializable {
    private String id;
    private String name;
    private String type;
}
