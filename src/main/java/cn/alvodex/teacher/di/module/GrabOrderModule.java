/*
 * Keeps the view it was built with and hands it out through view(). GrabOrderViewFactory and
 * GrabOrderPresenterFactory call into it, so each presenter receives that same view instance.
 */
package cn.alvodex.teacher.di.module;

import cn.alvodex.teacher.ui.presenter.GrabOrderPresenter;
import cn.alvodex.teacher.ui.view.GrabOrderView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the grab order screen as GrabOrderView and builds its GrabOrderPresenter.
 */
@Module
public class GrabOrderModule {
    private GrabOrderView view;

    public GrabOrderModule(GrabOrderView view) {
        this.view = view;
    }

    @Provides
    public GrabOrderView view() {
        return view;
    }

    @Provides
    public GrabOrderPresenter providePresenter(GrabOrderView v) {
        // Builds a new presenter on every call; nothing here is scoped, so Dagger does not reuse
        // one.
        return new GrabOrderPresenter(v);
    }
}
