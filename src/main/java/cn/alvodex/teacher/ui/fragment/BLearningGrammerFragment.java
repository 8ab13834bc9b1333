/*
 * Shows the grammar item's text through the shared text page, and has a CancelCallback presenter
 * injected through a Dagger component whose module is built with this fragment as the LessonView.
 */
package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.injection.component.DaggerLearningGrammarComponent;
import cn.alvodex.teacher.injection.module.LearningGrammarModule;
import cn.alvodex.teacher.ui.callback.CancelCallback;
import cn.alvodex.teacher.ui.view.LessonView;

import javax.inject.Inject;

/**
 * A grammar page (subtype 104): the grammar item's text.
 */
public class BLearningGrammerFragment extends BLearningTextCourseFragment implements LessonView {

    @Inject
    CancelCallback presenter;

    public static BLearningGrammerFragment newInstance(String courseJson) {
        return withCourse(new BLearningGrammerFragment(), courseJson);
    }

    @Override
    protected void injectDependencies() {
        // inject(this) fills the presenter field, so the presenter is null until
        // injectDependencies has run.
        DaggerLearningGrammarComponent.builder().module(new LearningGrammarModule(this)).build().inject(this);
    }
}
