package com.alvodex.teacher.ui.module.contract;

/**
 * The view side of TeacherPresenter; a marker that declares nothing itself.
 */
public interface TeacherContractView {
}
