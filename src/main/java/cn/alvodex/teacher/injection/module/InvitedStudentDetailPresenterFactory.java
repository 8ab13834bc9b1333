/*
 * Turns a GroupView and an InvitationApi into an IdCallback by calling
 * InvitedStudentDetailModule.providePresenter, which wraps them in an
 * InvitedStudentDetailPresenter. The module and both providers are fixed at construction, and
 * create() simply calls the constructor.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.ui.callback.IdCallback;
import cn.alvodex.teacher.ui.view.GroupView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every IdCallback is built on new collaborators.
 */
public final class InvitedStudentDetailPresenterFactory implements Factory<IdCallback> {
  private final InvitedStudentDetailModule module;

  private final Provider<GroupView> viewProvider;

  private final Provider<InvitationApi> apiProvider;

  public InvitedStudentDetailPresenterFactory(InvitedStudentDetailModule module,
      Provider<GroupView> viewProvider,
      Provider<InvitationApi> apiProvider) {
    // These asserts run only with assertions enabled; otherwise a null module or provider surfaces
    // as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public IdCallback get() {
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdCallback> create(InvitedStudentDetailModule module,
      Provider<GroupView> viewProvider,
      Provider<InvitationApi> apiProvider) {
    return new InvitedStudentDetailPresenterFactory(module, viewProvider, apiProvider);
  }
}
