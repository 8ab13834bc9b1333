package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.presenter.TestFragmentPresenter;
import cn.alvodex.teacher.ui.view.StudentListView;

import dagger.Module;
import dagger.Provides;

/**
 * One module per test page; the page passed in is the view of its presenter.
 */
@Module
public class TestFragmentModule {
    private StudentListView view;

    public TestFragmentModule(StudentListView view) {
        this.view = view;
    }

    @Provides
    public StudentListView provideView() {
        return view;
    }

    @Provides
    public StringListCallback providePresenter(StudentListView view) {
        return new TestFragmentPresenter(view);
    }
}
