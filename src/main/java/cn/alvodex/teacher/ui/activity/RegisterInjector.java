/*
 * Sets a BReginsterActivity's presenter field to an UploadCallback obtained from the Provider
 * passed in; create is an equivalent static factory.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.UploadCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterInjector implements MembersInjector<BReginsterActivity> {
  private final Provider<UploadCallback> presenterProvider;

  public RegisterInjector(Provider<UploadCallback> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BReginsterActivity> create(Provider<UploadCallback> presenterProvider) {  
    return new RegisterInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BReginsterActivity instance) {  
    // A null activity is rejected at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
