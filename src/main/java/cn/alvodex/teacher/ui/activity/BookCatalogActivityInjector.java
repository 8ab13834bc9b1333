/*
 * create only wraps the constructor. Each injectMembers call asks the provider again, so whether
 * screens share one presenter depends on that provider.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.ItemDetailCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BBookCatalogActivity, setting its presenter to an ItemDetailCallback
 * from the provider.
 */
public final class BookCatalogActivityInjector implements MembersInjector<BBookCatalogActivity> {
  private final Provider<ItemDetailCallback> presenterProvider;

  public BookCatalogActivityInjector(Provider<ItemDetailCallback> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at the
    // first injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BBookCatalogActivity> create(Provider<ItemDetailCallback> presenterProvider) {
    return new BookCatalogActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BBookCatalogActivity instance) {
    if (instance == null) {
      // Gives a null screen a clear message instead of the plain exception from the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
