/*
 * Holds the StatusView given at construction and provides it, along with a ChangeServerPresenter
 * built from that view alone, with no api input.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.callback.ShareCallback;
import cn.alvodex.teacher.ui.presenter.ChangeServerPresenter;
import cn.alvodex.teacher.ui.view.StatusView;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangeServerModule {
    /**
     * Set only in the constructor; never null-checked here.
     */
    private StatusView view;

    public ChangeServerModule(StatusView view) {
        this.view = view;
    }

    @Provides
    public StatusView view() {
        return view;
    }

    /**
     * This has no scope, so each injection builds a new presenter.
     */
    @Provides
    public ShareCallback providePresenter(StatusView v) {
        return new ChangeServerPresenter(v);
    }
}
