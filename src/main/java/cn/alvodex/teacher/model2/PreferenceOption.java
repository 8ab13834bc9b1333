/*
 * Serializable option of a text string and a value string, with Lombok accessors.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class PreferenceOption implements Serializable {
    private String text;
    private String value;
}
