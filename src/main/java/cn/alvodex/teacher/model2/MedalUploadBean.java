/*
 * Lombok data bean pairing one medal id with its integer level.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class MedalUploadBean implements Serializable {

    private int id;
    private int level;
}
