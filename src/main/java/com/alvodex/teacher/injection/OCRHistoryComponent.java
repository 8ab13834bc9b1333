/*
 * Wires OCRHistoryActivity from an OCRHistoryModule. The Builder holds the module, build rejects a
 * builder whose module was never set, and the private constructor runs initialize. initialize
 * creates a view provider, passes it with the module and a remote factory to the presenter
 * factory, and wraps the resulting presenter provider in a members injector. injectMembers
 * delegates to that injector. Only build creates instances, so injection always finds its
 * providers ready.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.OCRHistoryModule;
import com.alvodex.teacher.core.di.OCRHistoryPresenterFactory;
import com.alvodex.teacher.core.di.OCRHistoryViewFactory;
import com.alvodex.teacher.core.remote.OCRHistoryRemoteFactory;
import com.alvodex.teacher.ui.activity.OCRHistoryActivity;
import com.alvodex.teacher.ui.activity.OCRHistoryActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.TextView2;
import com.alvodex.teacher.ui.view.OCRHistoryView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OCRHistoryComponent implements OCRHistoryInjector {
  private Provider<OCRHistoryView> viewProvider;
  private Provider<TextView2> presenterProvider;
  private MembersInjector<OCRHistoryActivity> activityInjector;

  private OCRHistoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step consumes the provider made by the step before it, so the order of these assignments
   * is required.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = OCRHistoryViewFactory.create(builder.module);
    this.presenterProvider = OCRHistoryPresenterFactory.create(
        builder.module, viewProvider, OCRHistoryRemoteFactory.create());
    this.activityInjector =
        OCRHistoryActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(OCRHistoryActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OCRHistoryModule module;

    private Builder() {}

    public OCRHistoryInjector build() {
      // Checking here gives an IllegalStateException that names OCRHistoryModule instead of a
      // failure deep inside the factories.
      if (module == null) {
        throw new IllegalStateException(OCRHistoryModule.class.getCanonicalName() + " must be set");
      }
      return new OCRHistoryComponent(this);
    }

    public Builder module(OCRHistoryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
