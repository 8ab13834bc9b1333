/*
 * Serializable bean with no fields; @Data still generates equals, hashCode and toString.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MapItem implements Serializable {
}
