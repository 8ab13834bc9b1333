package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AudioItem implements Serializable {
    /**
     * What the picker shows for the item.
     */
    private String name;
}
