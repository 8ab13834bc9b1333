/*
 * Gives a HomeworkFragment its presenter, a MemberView taken from the provider passed to the
 * constructor or to create; the fragment must be injected before it reads presenter.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.MemberView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeworkFragment_MembersInjector implements MembersInjector<HomeworkFragment> {
  private final Provider<MemberView> homeworkPresenterProvider;

  public HomeworkFragment_MembersInjector(Provider<MemberView> homeworkPresenterProvider) {  
    assert homeworkPresenterProvider != null;
    this.homeworkPresenterProvider = homeworkPresenterProvider;
  }

  public static MembersInjector<HomeworkFragment> create(Provider<MemberView> homeworkPresenterProvider) {  
      return new HomeworkFragment_MembersInjector(homeworkPresenterProvider);
  }

  @Override
  public void injectMembers(HomeworkFragment instance) {
    // Guards against a null fragment before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = homeworkPresenterProvider.get();
  }

}
