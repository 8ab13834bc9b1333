/*
 * Builds FaqActivity injection once per component from one LessonModule. Through three factories,
 * initialize asks the module for a view, a LessonRemote and a ContactDao provider. It joins them
 * with the module in the presenter provider and wraps that in the members injector. inject reuses
 * the injector for each activity, and Builder must receive the module before build.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.di.LessonDatabaseFactory;
import com.alvodex.teacher.di.LessonModule;
import com.alvodex.teacher.di.LessonPresenterFactory;
import com.alvodex.teacher.di.LessonRemoteFactory;
import com.alvodex.teacher.di.LessonViewFactory;
import com.alvodex.teacher.remote.LessonRemote;
import com.alvodex.teacher.ui.activity.FaqActivity;
import com.alvodex.teacher.ui.activity.FaqActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.DialogView;
import com.alvodex.teacher.ui.view.FaqView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects FaqActivity. The LessonModule supplies the view, the remote, the contact database and
 * the presenter built on those three.
 */
public final class FaqComponent {
  private Provider<FaqView> viewProvider;
  private Provider<LessonRemote> remoteProvider;
  private Provider<ContactDao> databaseProvider;
  /**
   * Typed as DialogView; depends on all three providers above.
   */
  private Provider<DialogView> presenterProvider;
  private MembersInjector<FaqActivity> faqActivityMembersInjector;

  private FaqComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order. The presenter provider reads the three providers before it, and the members
   * injector reads presenterProvider.
   */
  private void initialize(final Builder builder) {
    // These three providers each take only the module, so their order among themselves is free;
    // only the presenter must follow them.
    this.viewProvider = LessonViewFactory.create(builder.module);
    this.remoteProvider = LessonRemoteFactory.create(builder.module);
    this.databaseProvider = LessonDatabaseFactory.create(builder.module);
    this.presenterProvider = LessonPresenterFactory.create(
        builder.module, viewProvider, remoteProvider, databaseProvider);
    this.faqActivityMembersInjector = FaqActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Each activity is filled through the chain built at construction.
   */
  public void inject(FaqActivity activity) {
    faqActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LessonModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException if module(...) was never called.
     */
    public FaqComponent build() {
      // Null only when module(...) was never called, since the setter rejects null;
      // builder().build() throws naming LessonModule.
      if (module == null) {
        throw new IllegalStateException(LessonModule.class.getCanonicalName() + " must be set");
      }
      return new FaqComponent(this);
    }

    public Builder module(LessonModule module) {
      // A repeat call replaces the module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
