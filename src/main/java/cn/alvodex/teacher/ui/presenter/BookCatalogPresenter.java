package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.database.helper.TeacherConfigHelper;
import cn.alvodex.teacher.injection.api.BookCatalogApi;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.BookInfo;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.ui.callback.ItemDetailCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.CourseDetailView;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * A book's catalog. The teacher's last opened catalog is kept (TeacherConfigHelper, per teacher):
 * the same book shows from it at once, and the server is asked with the kept lastModified as
 * If-None-Match, so an unchanged book is answered 304 and stays as shown. A lesson chosen from
 * the catalog becomes a Course (marked updated when its lastModified differs from the one last
 * seen) for showDetail.
 */
public class BookCatalogPresenter extends CommonPresenter implements ItemDetailCallback {

    private final CourseDetailView view;
    private final BookCatalogApi api;
    private String bookId;
    private String bookName;

    public BookCatalogPresenter(CourseDetailView view, BookCatalogApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * A lesson of the catalog was chosen.
     */
    @Override
    public void showItem(BookCatalog bookCatalog) {
        Course course = new Course();
        course.setCourseID(bookCatalog.getId());
        course.setLastModified(bookCatalog.getLastModified());
        course.setIsUpdated(CourseUpdateHelper.getInstance().isChanged(course));
        view.showDetail(course, bookCatalog);
    }

    /**
     * Loads the catalog of book folder (its id), called name; a kept copy of the same book is
     * shown first.
     */
    @Override
    public void showPair(String folder, String name) {
        showPairFlag(folder, name, false);
    }

    /**
     * Prefetches the book's cover, image_url, or replace when it has none.
     */
    @Override
    public void showOther(String image_url, String replace) {
        String url = StringU.isNotEmpty(image_url) ? image_url : replace;
        if (StringU.isNotEmpty(url)) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
        }
    }

    /**
     * Loads the catalog of book s, called add; with b the kept copy is neither shown nor offered
     * to the server, so the whole catalog comes again.
     */
    @Override
    public void showPairFlag(String s, String add, boolean b) {
        bookId = s;
        bookName = add;
        BookInfo kept = b ? null : readKept(s);
        if (kept != null) {
            view.showCourse(kept);
        }
        view.setLoading(true);
        String ifNoneMatch = kept == null ? null : String.valueOf(kept.getLastModified());
        api.getBookCatalog2(ifNoneMatch, s, new GsonCallback<BookInfo>() {
            @Override
            public void success(BookInfo bookInfo) {
                view.setLoading(false);
                if (bookInfo == null) {
                    return;
                }
                TeacherConfigHelper.getInstance().setBookCatalog(CustomApplication.getUserKey(), GsonU.string(bookInfo));
                view.showCourse(bookInfo);
            }

            @Override
            public void failure(RetrofitError error) {
                view.setLoading(false);
                // 304: the kept catalog is the server's.
                if (error.getCode() != 304) {
                    view.handleError(error);
                }
            }
        });
    }

    /**
     * Loads the current book again, in full.
     */
    @Override
    public void onLoad() {
        if (bookId != null) {
            showPairFlag(bookId, bookName, true);
            view.refresh();
        }
    }

    private static BookInfo readKept(String bookId) {
        String json = TeacherConfigHelper.getInstance().getBookCatalog(CustomApplication.getUserKey());
        if (StringU.isEmpty(json)) {
            return null;
        }
        BookInfo kept = GsonU.convert(json, BookInfo.class);
        return kept != null && bookId != null && bookId.equals(kept.getId()) ? kept : null;
    }
}
