/*
 * A serializable id and name pair; Lombok's @Data generates its accessors, equals, hashCode and
 * toString.
 */
package cn.alvodex.teacher.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class IdAndNameData implements Serializable {
    private String id;
    private String name;
}
