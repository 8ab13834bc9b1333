package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.BookCatalogModule;
import cn.alvodex.teacher.ui.activity.BBookCatalogActivity;

import dagger.Component;

/**
 * Dagger component for BBookCatalogActivity, with bindings from BookCatalogModule only.
 */
@Component(modules = BookCatalogModule.class)
public interface BookCatalogComponent {

    void inject(BBookCatalogActivity activity);
}
