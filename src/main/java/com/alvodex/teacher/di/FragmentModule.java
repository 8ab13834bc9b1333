package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.StudentReportRemote;
import com.alvodex.teacher.ui.listener.JsonView;
import com.alvodex.teacher.ui.presenter.ClassListPresenter;
import com.alvodex.teacher.ui.view.StudentReportView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds a report page's StudentReportView and builds a ClassListPresenter as JsonView over a new
 * StudentReportRemote.
 */
@Module
public class FragmentModule {
    private StudentReportView view;

    public FragmentModule(StudentReportView view) {
        this.view = view;
    }

    @Provides
    public StudentReportView view() {
        return view;
    }

    @Provides
    public JsonView providePresenter(StudentReportView v) {
        return new ClassListPresenter(v, new StudentReportRemote());
    }
}
