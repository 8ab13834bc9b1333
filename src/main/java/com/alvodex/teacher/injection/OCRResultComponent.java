/*
 * Supplies OCRResultActivity's dependencies from an OCRResultModule. Builder.module records a
 * non-null module; build verifies it is present and calls the private constructor, which runs
 * initialize. initialize builds the view provider, feeds it to the presenter factory along with
 * the module and a remote factory, and builds the members injector from the presenter provider.
 * injectMembers forwards the activity to that injector. Since build is the sole entry point,
 * providers are set before injectMembers is ever reachable.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.OCRResultModule;
import com.alvodex.teacher.core.di.OCRResultPresenterFactory;
import com.alvodex.teacher.core.di.OCRResultViewFactory;
import com.alvodex.teacher.core.remote.OCRResultRemoteFactory;
import com.alvodex.teacher.ui.activity.OCRResultActivity;
import com.alvodex.teacher.ui.activity.OCRResultActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.PairView;
import com.alvodex.teacher.ui.view.OCRResultView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OCRResultComponent implements OCRResultInjector {
  private Provider<OCRResultView> viewProvider;
  private Provider<PairView> presenterProvider;
  private MembersInjector<OCRResultActivity> activityInjector;

  private OCRResultComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory receives the view provider and the injector receives the presenter
   * provider, so each line depends on the one above.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = OCRResultViewFactory.create(builder.module);
    this.presenterProvider = OCRResultPresenterFactory.create(
        builder.module, viewProvider, OCRResultRemoteFactory.create());
    this.activityInjector =
        OCRResultActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(OCRResultActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OCRResultModule module;

    private Builder() {}

    public OCRResultInjector build() {
      // Without this check a missing module would only show up later inside initialize; here it
      // fails at once with the module's name.
      if (module == null) {
        throw new IllegalStateException(OCRResultModule.class.getCanonicalName() + " must be set");
      }
      return new OCRResultComponent(this);
    }

    public Builder module(OCRResultModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
