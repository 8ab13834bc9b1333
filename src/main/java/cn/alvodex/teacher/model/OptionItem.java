/*
 * A text label paired with a string value, with Lombok-made accessors.
 */
package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OptionItem implements Serializable {
    private String text;
    private String value;
}
