/*
 * Shows user details, either as one class state message or as five separate string fields.
 */
package com.alvodex.teacher.ui.listener;

import com.alvodex.teacher.model.ClassStateMessage;

/**
 * 用户信息详情
 */
public interface InfoView {

    void showInfo(ClassStateMessage info);

    void showInfoFields(String nickName, String feedback, String loginName, String trueName, String studyEndData);

}
