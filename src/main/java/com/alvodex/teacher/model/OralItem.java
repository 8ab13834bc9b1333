/*
 * Serializable oral item with id, name, year, a learned flag and a learned count.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OralItem implements Serializable {
    private String id;
    private String name;
    private String year;
    private boolean learned;
    private int learnedCount;
}
