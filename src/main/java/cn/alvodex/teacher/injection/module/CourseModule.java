package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.TeachingClassApi;
import cn.alvodex.teacher.ui.callback.MainCallback;
import cn.alvodex.teacher.ui.course.CoursePresenter;
import cn.alvodex.teacher.ui.view.CourseListView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the course screen given at construction and builds its CoursePresenter.
 */
@Module
public class CourseModule {
    private CourseListView view;

    public CourseModule(CourseListView view) {
        this.view = view;
    }

    @Provides
    public CourseListView view() {
        return view;
    }

    /**
     * This has no scope, so each injection of MainCallback builds a new presenter.
     */
    @Provides
    public MainCallback providePresenter(CourseListView v, TeachingClassApi api) {
        return new CoursePresenter(v, api);
    }
}
