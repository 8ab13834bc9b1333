package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.ui.callback.ShareCallback;
import cn.alvodex.teacher.ui.view.StatusView;

/**
 * Presenter of the change-server screen. The screen saves the chosen server set itself; the
 * ShareCallback contract asks nothing more of it.
 */
public class ChangeServerPresenter implements ShareCallback {

    private final StatusView view;

    public ChangeServerPresenter(StatusView view) {
        this.view = view;
    }
}
