/*
 * Extends BBookCatalogActivity with this module's layout and the screens it opens. A finished
 * course opens CourseCompleteActivity, marked as reached from the bookshelf, and the unit homework
 * settings open with the arguments passed through unchanged.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;

import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.ui.activity.BBookCatalogActivity;

import com.alvodex.teacher.R;

public class BookCatalogActivity extends BBookCatalogActivity {
    @Override
    public void openCourseComplete(Course courseJson, BookCatalog bookCatalog) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseJson", courseJson);
        bundle.putSerializable("bookcatalog", bookCatalog);
        // Tags the next screen with how it was reached, here "bookshelf".
        bundle.putString("entry_method","bookshelf");
        openActivity(CourseCompleteActivity.class, bundle);
    }

    @Override
    protected void openUnitHomeworkSetting(Bundle arguments) {
        openActivity(UnitHomeworkSettingActivity.class, arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_c_book_catalog;
    }
}
