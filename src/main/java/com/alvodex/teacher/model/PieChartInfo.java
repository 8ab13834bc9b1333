/*
 * Lombok @Data pair of a String type label and an int count for one chart slice.
 */
package com.alvodex.teacher.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 饼状图数值
 */
@Data
public class PieChartInfo implements Serializable {
    private String type;
    private int num;

}
