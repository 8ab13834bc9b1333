/*
 * Empty Serializable bean; Lombok @Data adds equals, hashCode and toString.
 */
package com.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubCourse implements Serializable {
}
