/*
 * Passes its contract view to the authentication presenter base, cast to AuthenticationView, and
 * builds its own homework remote. Its onRequest implementation does nothing.
 */
package com.alvodex.teacher.ui.presenter;

import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.module.contract.TeacherContractView;
import com.alvodex.teacher.ui.module.contract.TeacherPresenter;
import com.alvodex.teacher.ui.view.AuthenticationView;

import java.util.Map;

/**
 * 定义视图接口的实现
 */
public final class ViewInterfacePresenter extends AuthenticationPresenter implements
        TeacherPresenter {

    private final TeacherContractView viewInterface;

    private final HomeworkRemote2 repository;

    @Override
    public void onRequest(String s, String key, Map<String, Object> map) {

    }

    public ViewInterfacePresenter(TeacherContractView viewInterface) {
        // The cast throws ClassCastException unless the given view also implements
        // AuthenticationView.
        super((AuthenticationView) viewInterface);
        this.viewInterface = viewInterface;
        this.repository = new HomeworkRemote2();
    }

}
