/*
 * Offers the TeacherView given to its constructor to the graph unchanged, and returns the same
 * object on every call.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.TeacherView;

import dagger.Module;
import dagger.Provides;

@Module
public class PersonInfoModule {
    private TeacherView view;

    public PersonInfoModule(TeacherView view) {
        this.view = view;
    }

    @Provides
    public TeacherView view() {
        return view;
    }
}
