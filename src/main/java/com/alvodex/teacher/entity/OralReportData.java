/*
 * Serializable holder of an oral report list and its score totals; Lombok generates accessors from
 * the underscored field names, such as getOral_report.
 */
package com.alvodex.teacher.entity;

import com.alvodex.teacher.model.OralReport;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OralReportData implements Serializable {
    private List<OralReport> oral_report;
    private TotalDetail total_detail;
}
