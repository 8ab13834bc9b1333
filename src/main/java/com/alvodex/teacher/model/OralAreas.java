package com.alvodex.teacher.model;

import cn.alvodex.teacher.entity.IdAndNameData;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The cities that have oral tests, and the teacher's own city among them.
 */
@Data
public class OralAreas implements Serializable {
    /**
     * The id of the teacher's city; null or empty when the server does not know it.
     */
    private String current;
    private List<IdAndNameData> areas;
}
