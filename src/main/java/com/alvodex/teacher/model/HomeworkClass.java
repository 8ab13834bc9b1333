package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeworkClass implements Serializable {
    private int year;
    /**
     * 0-based, as Calendar.MONTH gives it.
     */
    private int month;
    private int day;
}
