/*
 * Turns BookCatalogModule.providePresenter into a Factory for ItemDetailCallback. The constructor
 * stores the module and two providers. get() asks the view provider, then the api provider, hands
 * both to the module and rejects a null result with NullPointerException.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.BookCatalogApi;
import cn.alvodex.teacher.ui.callback.ItemDetailCallback;
import cn.alvodex.teacher.ui.view.CourseDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every ItemDetailCallback is built on new collaborators.
 */
public final class BookCatalogViewFactory implements Factory<ItemDetailCallback> {
  private final BookCatalogModule module;

  private final Provider<CourseDetailView> viewProvider;

  private final Provider<BookCatalogApi> apiProvider;

  public BookCatalogViewFactory(BookCatalogModule module,
      Provider<CourseDetailView> viewProvider,
      Provider<BookCatalogApi> apiProvider) {
    // Checked only with assertions enabled; a null argument otherwise fails as
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ItemDetailCallback get() {
    // Argument order matches providePresenter(CourseDetailView, BookCatalogApi); the view is
    // fetched before the api.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemDetailCallback> create(BookCatalogModule module,
      Provider<CourseDetailView> viewProvider,
      Provider<BookCatalogApi> apiProvider) {
    return new BookCatalogViewFactory(module, viewProvider, apiProvider);
  }
}
