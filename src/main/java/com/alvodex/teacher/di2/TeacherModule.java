/*
 * Dagger module that hands out the view fixed at construction and builds a presenter from a view
 * and a repository, creating a new TeacherPresenterImpl on every call.
 */
package com.alvodex.teacher.di2;

import com.alvodex.teacher.data.TeacherRepository;
import com.alvodex.teacher.ui.view.TeacherView;
import com.alvodex.teacher.ui.listener.ClassDetailView;
import com.alvodex.teacher.ui.presenter.TeacherPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class TeacherModule {
    private TeacherView view;

    public TeacherModule(TeacherView view) {
        this.view = view;
    }

    @Provides
    public TeacherView provideView() {
        // Returns the constructor argument as is, so a null view makes ViewFactory.get() throw.
        return view;
    }

    @Provides
    public ClassDetailView providePresenter(TeacherView view, TeacherRepository repository) {
        return new TeacherPresenterImpl(view, repository);
    }
}
