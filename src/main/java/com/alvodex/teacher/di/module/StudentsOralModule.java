/*
 * Keeps the StudentsOralView passed to its constructor; view() hands that view to the graph, and
 * providePresenter builds a new StudentsOralPresenter on the view it is given.
 */
package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.presenter.StudentsOralPresenter;
import com.alvodex.teacher.ui.view.StudentsOralView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the oral results screen as StudentsOralView and builds its StudentsOralPresenter.
 */
@Module
public class StudentsOralModule {
    /**
     * Assigned once in the constructor; null passes here but fails in
     * StudentsOralViewFactory.get().
     */
    private StudentsOralView view;

    public StudentsOralModule(StudentsOralView view) {
        this.view = view;
    }

    @Provides
    public StudentsOralView view() {
        return view;
    }

    @Provides
    public StudentsOralPresenter providePresenter(StudentsOralView v) {
        return new StudentsOralPresenter(v);
    }
}
