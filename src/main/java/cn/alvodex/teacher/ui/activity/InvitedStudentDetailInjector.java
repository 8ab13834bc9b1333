/*
 * Fills the presenter field of a BMyInvitedStudentDetailActivity with an IdCallback taken from the
 * Provider passed in; create is a static factory that builds the same injector as the constructor.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.IdCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitedStudentDetailInjector implements MembersInjector<BMyInvitedStudentDetailActivity> {
  private final Provider<IdCallback> presenterProvider;

  public InvitedStudentDetailInjector(Provider<IdCallback> presenterProvider) {  
    // This check runs only when Java assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BMyInvitedStudentDetailActivity> create(Provider<IdCallback> presenterProvider) {  
    return new InvitedStudentDetailInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BMyInvitedStudentDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
