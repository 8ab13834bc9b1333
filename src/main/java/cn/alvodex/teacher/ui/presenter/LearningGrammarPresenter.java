package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.ui.callback.CancelCallback;
import cn.alvodex.teacher.ui.view.LessonView;

/**
 * The grammar page's presenter. The page shows its data itself; the presenter holds the page.
 */
public class LearningGrammarPresenter implements CancelCallback {

    private final LessonView view;

    public LearningGrammarPresenter(LessonView view) {
        this.view = view;
    }
}
