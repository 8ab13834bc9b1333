package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.BookCatalogApi;
import cn.alvodex.teacher.ui.callback.ItemDetailCallback;
import cn.alvodex.teacher.ui.presenter.BookCatalogPresenter;
import cn.alvodex.teacher.ui.view.CourseDetailView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the book catalog screen as CourseDetailView and builds a BookCatalogPresenter as
 * ItemDetailCallback, taking BookCatalogApi from the graph.
 */
@Module
public class BookCatalogModule {
    private CourseDetailView view;

    public BookCatalogModule(CourseDetailView view) {
        this.view = view;
    }

    @Provides
    public CourseDetailView view() {
        return view;
    }

    @Provides
    public ItemDetailCallback providePresenter(CourseDetailView v, BookCatalogApi api) {
        return new BookCatalogPresenter(v, api);
    }
}
