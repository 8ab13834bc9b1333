/*
 * Keeps one LessonView for the graph and offers a CancelCallback made by wrapping the injected
 * LessonView in a LearningGrammarPresenter.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.callback.CancelCallback;
import cn.alvodex.teacher.ui.presenter.LearningGrammarPresenter;
import cn.alvodex.teacher.ui.view.LessonView;

import dagger.Module;
import dagger.Provides;

/**
 * The grammar page passed in is the view of its presenter.
 */
@Module
public class LearningGrammarModule {
    private LessonView view;

    public LearningGrammarModule(LessonView view) {
        this.view = view;
    }

    @Provides
    public LessonView provideView() {
        return view;
    }

    @Provides
    public CancelCallback providePresenter(LessonView view) {
        // A new presenter is made on each call, and nothing here caches it.
        return new LearningGrammarPresenter(view);
    }
}
