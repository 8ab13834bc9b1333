/*
 * Serializable unit entry: a string id and its text.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class UnitItem implements Serializable {
    private String id;
    private String text;
}
