package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.CourseCheckApi;
import cn.alvodex.teacher.ui.callback.SelectionCallback;
import cn.alvodex.teacher.ui.presenter.CourseCheckPresenter;
import cn.alvodex.teacher.ui.view.BaseSettingView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the course check screen as BaseSettingView and builds a CourseCheckPresenter as
 * SelectionCallback, taking CourseCheckApi from the graph.
 */
@Module
public class CourseCheckModule {
    private BaseSettingView view;

    public CourseCheckModule(BaseSettingView view) {
        this.view = view;
    }

    @Provides
    public BaseSettingView view() {
        return view;
    }

    /**
     * This has no scope, so each injection of SelectionCallback builds a new presenter.
     */
    @Provides
    public SelectionCallback providePresenter(BaseSettingView v, CourseCheckApi api) {
        return new CourseCheckPresenter(v, api);
    }
}
