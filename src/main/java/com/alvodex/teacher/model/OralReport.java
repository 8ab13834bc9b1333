/*
 * Serializable per-user report: name, status text, a report value and float values for intonation,
 * dialogue, composition, gap filling and multiple choice.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OralReport implements Serializable {
    private String user_name;
    private String status;
    private float report;
    private float intonationReport;
    private float dialogueReport;
    private float compositionReport;
    private float gapFillingReport;
    private float multipleChoiceReport;
}
