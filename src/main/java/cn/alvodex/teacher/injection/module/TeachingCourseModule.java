package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.TeacherApi;
import cn.alvodex.teacher.ui.callback.TimeCallback;
import cn.alvodex.teacher.ui.presenter.TeachingCoursePresenter;
import cn.alvodex.teacher.ui.view.ResultView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the teaching course screen as ResultView and builds a TeachingCoursePresenter as
 * TimeCallback, taking TeacherApi from the graph.
 */
@Module
public class TeachingCourseModule {
    private ResultView view;

    public TeachingCourseModule(ResultView view) {
        this.view = view;
    }

    @Provides
    public ResultView view() {
        return view;
    }

    @Provides
    public TimeCallback providePresenter(ResultView v, TeacherApi api) {
        return new TeachingCoursePresenter(v, api);
    }
}
