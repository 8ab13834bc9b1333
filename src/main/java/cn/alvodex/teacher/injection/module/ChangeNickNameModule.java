/*
 * Holds the NameView given at construction and provides it, along with a ChangeNickNamePresenter
 * built from that view and a ChangeNickNameApi supplied by the graph.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.ChangeNickNameApi;
import cn.alvodex.teacher.ui.callback.RecordCallback;
import cn.alvodex.teacher.ui.presenter.ChangeNickNamePresenter;
import cn.alvodex.teacher.ui.view.NameView;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangeNickNameModule {
    /**
     * Set only in the constructor; this class never checks it for null.
     */
    private NameView view;

    public ChangeNickNameModule(NameView view) {
        this.view = view;
    }

    @Provides
    public NameView view() {
        return view;
    }

    /**
     * This has no scope, so each injection builds a new presenter.
     */
    @Provides
    public RecordCallback providePresenter(NameView v, ChangeNickNameApi api) {
        return new ChangeNickNamePresenter(v, api);
    }
}
