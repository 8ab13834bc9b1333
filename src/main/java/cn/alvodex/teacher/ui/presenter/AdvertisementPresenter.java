package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.injection.api.AdvertisementApi;
import cn.alvodex.teacher.ui.callback.BaseMarkerView;
import cn.alvodex.teacher.ui.view.SyncView;

/**
 * The advertisement screen's presenter. The screen shows what its extras carry, so it asks
 * nothing of its presenter; the presenter holds the screen and the api for the Dagger graph.
 */
public class AdvertisementPresenter implements BaseMarkerView {
    private final SyncView view;
    private final AdvertisementApi api;

    public AdvertisementPresenter(SyncView view, AdvertisementApi api) {
        this.view = view;
        this.api = api;
    }
}
