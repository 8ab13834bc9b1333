/*
 * Serializable catalog row of an id, a name, a teacher_alias and a count, with Lombok accessors.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseCatalogItem implements Serializable {
    private long id;
    private String name;
    private String teacher_alias;
    private long count;
}
