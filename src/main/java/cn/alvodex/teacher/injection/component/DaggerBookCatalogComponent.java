/*
 * Dagger component that injects BBookCatalogActivity from a BookCatalogModule. The builder needs
 * module() before build(). Construction then chains three providers: the presenter provider comes
 * from the module; the view provider combines the module, the presenter provider and
 * BookCatalogApiFactory; and the activity injector wraps the view provider. inject() hands the
 * activity to that injector.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.BookCatalogApiFactory;
import cn.alvodex.teacher.injection.module.BookCatalogModule;
import cn.alvodex.teacher.injection.module.BookCatalogPresenterFactory;
import cn.alvodex.teacher.injection.module.BookCatalogViewFactory;
import cn.alvodex.teacher.ui.activity.BBookCatalogActivity;
import cn.alvodex.teacher.ui.activity.BookCatalogActivityInjector;
import cn.alvodex.teacher.ui.callback.ItemDetailCallback;
import cn.alvodex.teacher.ui.view.CourseDetailView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBookCatalogComponent implements BookCatalogComponent {
  private MembersInjector<BBookCatalogActivity> activityInjector;

  private Provider<CourseDetailView> presenterProvider;

  private Provider<ItemDetailCallback> viewProvider;

  private DaggerBookCatalogComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor. The steps must stay in this order because each consumes the
   * provider created above it.
   */
  private void initialize(final Builder builder) {

    this.presenterProvider = BookCatalogPresenterFactory.create(builder.module);

    this.viewProvider =
        BookCatalogViewFactory.create(
            builder.module, presenterProvider, BookCatalogApiFactory.create());

    this.activityInjector = BookCatalogActivityInjector.create(viewProvider);
  }

  @Override
  public void inject(BBookCatalogActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BookCatalogModule module;

    private Builder() {}

    public BookCatalogComponent build() {
      // Reached only when module() was never called, since module() itself throws on a null
      // argument. The message names the module's canonical class name.
      if (module == null) {
        throw new IllegalStateException(BookCatalogModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBookCatalogComponent(this);
    }

    public Builder module(BookCatalogModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
