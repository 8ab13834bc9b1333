package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.ui.commons.CommonPresenter;

import com.alvodex.teacher.ui.listener.EmptyView;
import com.alvodex.teacher.ui.view.ChangeAliasView;

/**
 * The alias editor's presenter. The editor hands the alias back to the contact list, which sends
 * it, so there is nothing to do here.
 */
public class ChangeAliasPresenter extends CommonPresenter implements EmptyView {
    ChangeAliasView view;

    public ChangeAliasPresenter(ChangeAliasView view) {
        this.view = view;
    }
}
