package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.LearningGrammarModule;
import cn.alvodex.teacher.ui.fragment.BLearningGrammerFragment;

import dagger.Component;

/**
 * The grammar page's component; inject gives the page its presenter.
 */
@Component(modules = LearningGrammarModule.class)
public interface LearningGrammarComponent {
    void inject(BLearningGrammerFragment fragment);
}
