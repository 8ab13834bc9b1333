/*
 * Dagger factory for ContactDao that forwards each get() to LessonModule.provideDatabase, which
 * returns ContactDao.getInstance().
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.database.dao.ContactDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonDatabaseFactory implements Factory<ContactDao> {
  private final LessonModule module;

  public LessonDatabaseFactory(LessonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContactDao get() {  
    // Being in the same package lets this call the module's package-private provider; a null
    // instance throws NullPointerException.
    return Preconditions.checkNotNull(module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactDao> create(LessonModule module) {  
    return new LessonDatabaseFactory(module);
  }
}
