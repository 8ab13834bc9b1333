/*
 * Supplies Dagger with the FaqView this module was built with, a ContactDao, a LessonRemote, and a
 * LessonPresenter that combines all three.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.remote.LessonRemote;
import com.alvodex.teacher.ui.listener.DialogView;
import com.alvodex.teacher.ui.presenter.LessonPresenter;
import com.alvodex.teacher.ui.view.FaqView;

import dagger.Module;
import dagger.Provides;

@Module
public class LessonModule {
    private FaqView view;


    public LessonModule(FaqView view) {
        this.view = view;
    }

    @Provides
    public FaqView view() {
        return view;
    }

    @Provides
    ContactDao provideDatabase() {
        return ContactDao.getInstance();
    }

    @Provides
    public DialogView providePresenter(FaqView v,LessonRemote remote,ContactDao database) {
        return new LessonPresenter(v,remote,database);
    }

    @Provides
    public LessonRemote provideLessonRemote() {
        return new LessonRemote();
    }
}
