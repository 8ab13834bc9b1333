/*
 * Fills the presenter field of a BMyOnlineStudentsActivity with a SizeCallback from the Provider
 * given at construction; create builds the same injector as the constructor.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.SizeCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineStudentsInjector implements MembersInjector<BMyOnlineStudentsActivity> {
  private final Provider<SizeCallback> presenterProvider;

  public OnlineStudentsInjector(Provider<SizeCallback> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BMyOnlineStudentsActivity> create(Provider<SizeCallback> presenterProvider) {  
    return new OnlineStudentsInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BMyOnlineStudentsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
