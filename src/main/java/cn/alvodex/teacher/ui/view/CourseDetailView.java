package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.BookInfo;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * Contract for a single course's list screen, adding course, detail, loading and refresh hooks to
 * BaseView.
 */
public interface CourseDetailView extends BaseView {

    void showCourse(BookInfo bookInfo);

    void setLoading(boolean loading);

    void showDetail(Course course, BookCatalog bookCatalog);

    void refresh();
}
