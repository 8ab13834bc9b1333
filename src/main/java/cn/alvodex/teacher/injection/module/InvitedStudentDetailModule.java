package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.ui.callback.IdCallback;
import cn.alvodex.teacher.ui.presenter.InvitedStudentDetailPresenter;
import cn.alvodex.teacher.ui.view.GroupView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the invited student screen as GroupView and builds an InvitedStudentDetailPresenter as
 * IdCallback, taking InvitationApi from the graph.
 */
@Module
public class InvitedStudentDetailModule {
    private GroupView view;

    public InvitedStudentDetailModule(GroupView view) {
        this.view = view;
    }

    @Provides
    public GroupView view() {
        return view;
    }

    @Provides
    public IdCallback providePresenter(GroupView v, InvitationApi api) {
        return new InvitedStudentDetailPresenter(v, api);
    }
}
