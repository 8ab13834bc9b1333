/*
 * Serializable id and name pair for a book; Lombok @Data generates its accessors, equals and
 * hashCode.
 */
package com.alvodex.teacher.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Book implements Serializable {
    private long id;
    private String name;
}
