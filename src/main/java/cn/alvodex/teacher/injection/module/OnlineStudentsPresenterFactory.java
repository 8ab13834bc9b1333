/*
 * Turns a SubjectView and an InvitationApi into a SizeCallback via
 * OnlineStudentsModule.providePresenter, which wraps them in an OnlineStudentsPresenter. The
 * module and both providers are fixed at construction and nothing is resolved before get();
 * create() simply calls the constructor.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.ui.callback.SizeCallback;
import cn.alvodex.teacher.ui.view.SubjectView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every SizeCallback is built on new collaborators.
 */
public final class OnlineStudentsPresenterFactory implements Factory<SizeCallback> {
  private final OnlineStudentsModule module;

  private final Provider<SubjectView> viewProvider;

  private final Provider<InvitationApi> apiProvider;

  public OnlineStudentsPresenterFactory(OnlineStudentsModule module,
      Provider<SubjectView> viewProvider,
      Provider<InvitationApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public SizeCallback get() {
    // Arguments are evaluated left to right, so the view is fetched before the API; a null result
    // from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SizeCallback> create(OnlineStudentsModule module,
      Provider<SubjectView> viewProvider,
      Provider<InvitationApi> apiProvider) {
    return new OnlineStudentsPresenterFactory(module, viewProvider, apiProvider);
  }
}
