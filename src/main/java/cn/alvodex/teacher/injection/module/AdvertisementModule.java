package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.AdvertisementApi;
import cn.alvodex.teacher.ui.callback.BaseMarkerView;
import cn.alvodex.teacher.ui.presenter.AdvertisementPresenter;
import cn.alvodex.teacher.ui.view.SyncView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the advertisement screen as SyncView and builds an AdvertisementPresenter as
 * BaseMarkerView, taking AdvertisementApi from the graph.
 */
@Module
public class AdvertisementModule {
    private SyncView view;

    public AdvertisementModule(SyncView view) {
        this.view = view;
    }

    @Provides
    public SyncView view() {
        return view;
    }

    @Provides
    public BaseMarkerView providePresenter(SyncView v, AdvertisementApi api) {
        return new AdvertisementPresenter(v, api);
    }
}
