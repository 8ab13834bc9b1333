package com.alvodex.teacher.injector.module;

import cn.alvodex.teacher.ui.view.ClassView;

import com.alvodex.teacher.injector.model.ClassModel;
import com.alvodex.teacher.ui.presenter.ClassPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the class management tab as ClassView and builds its ClassPresenter, taking ClassModel
 * from the graph.
 */
@Module
public class ClassModule {
    private ClassView view;

    public ClassModule(ClassView view) {
        this.view = view;
    }

    @Provides
    public ClassView view() {
        return view;
    }

    @Provides
    public ClassPresenter providePresenter(ClassView v, ClassModel model) {
        return new ClassPresenter(model, v);
    }
}
