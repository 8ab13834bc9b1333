/*
 * Holds the NoteView given at construction and provides it, along with a ChangePasswordPresenter
 * built from that view and a ChangePasswordApi supplied by the graph.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.ChangePasswordApi;
import cn.alvodex.teacher.ui.callback.TripleCallback;
import cn.alvodex.teacher.ui.presenter.ChangePasswordPresenter;
import cn.alvodex.teacher.ui.view.NoteView;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangePasswordModule {
    /**
     * Set only in the constructor; this class never checks it for null.
     */
    private NoteView view;

    public ChangePasswordModule(NoteView view) {
        this.view = view;
    }

    @Provides
    public NoteView view() {
        return view;
    }

    /**
     * This has no scope, so each injection builds a new presenter.
     */
    @Provides
    public TripleCallback providePresenter(NoteView v, ChangePasswordApi api) {
        return new ChangePasswordPresenter(v, api);
    }
}
