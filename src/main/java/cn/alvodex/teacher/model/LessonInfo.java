/*
 * A lesson's class id and name, with Lombok-made getters, setters and equality.
 */
package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LessonInfo implements Serializable {
    /**
     * The class (group) id.
     */
    private long id;
    private String name;
}
