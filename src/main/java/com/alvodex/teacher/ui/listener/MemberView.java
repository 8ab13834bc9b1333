/*
 * Student list contract: an empty state, add and remove member callbacks, variants that also carry
 * a title and a password string, and an Rx Observable emitting the member list.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.ClassInfo;

import com.alvodex.teacher.model.HomeworkConfigs;

import java.util.List;

import rx.Observable;

/**
 * 学生列表
 */
public interface MemberView {

    void showEmptyMembers();

    void addMember(HomeworkConfigs member);

    void removeMember(HomeworkConfigs member);

    void removeMemberWithInfo(HomeworkConfigs member, String title, String pwd);

    void addMemberWithInfo(HomeworkConfigs member, String title, String pwd);

    Observable<List<ClassInfo>> getMembers();
}
