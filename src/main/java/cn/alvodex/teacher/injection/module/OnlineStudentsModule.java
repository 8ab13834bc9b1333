package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.ui.callback.SizeCallback;
import cn.alvodex.teacher.ui.presenter.OnlineStudentsPresenter;
import cn.alvodex.teacher.ui.view.SubjectView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the online students screen as SubjectView and builds an OnlineStudentsPresenter as
 * SizeCallback, taking InvitationApi from the graph.
 */
@Module
public class OnlineStudentsModule {
    private SubjectView view;

    public OnlineStudentsModule(SubjectView view) {
        this.view = view;
    }

    @Provides
    public SubjectView view() {
        return view;
    }

    @Provides
    public SizeCallback providePresenter(SubjectView v, InvitationApi api) {
        return new OnlineStudentsPresenter(v, api);
    }
}
