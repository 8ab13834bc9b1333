/*
 * Single callback showing a student study report.
 */
package com.alvodex.teacher.ui.listener;

import com.alvodex.teacher.model.StudentStudy;

public interface SubjectView {

    void showSubject(StudentStudy report);

}
