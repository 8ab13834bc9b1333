package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get returns a new BookCatalogApi each time.
 */
public enum BookCatalogApiFactory implements Factory<BookCatalogApi> {
  INSTANCE;

  @Override
  public BookCatalogApi get() {
    return new BookCatalogApi();
  }

  public static Factory<BookCatalogApi> create() {
    return INSTANCE;
  }
}
