package com.alvodex.teacher.ui.contact;

import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.Grade;
import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.entity.Book;
import com.alvodex.teacher.entity.Publication;
import com.alvodex.teacher.model.HomeworkConfigs;

import java.util.List;

import rx.Observable;

/**
 * The teaching-sync tab: the teacher's grade and publication (textbook edition), the books they
 * lead to, and the way into homework setting.
 */
public interface TeachingSyncContact {

    /** The tab (TeachingSyncFragment). */
    interface TeachingSyncView extends BaseView {

        /** Makes a stream stop when the tab's view is gone. */
        <T> Observable.Transformer<T, T> bindToLifecycle();

        /** The index of the teacher's grade in the grade list, and the name of their publication. */
        void setSelectedGrade(int option1, String publicationStr);

        /**
         * The grades, the publications of each grade in the same order, and the index of the
         * teacher's publication among their grade's.
         */
        void onGradeDataLoaded(List<Grade> gradeData, Publication publication, int option2);

        /** Shows the teacher's grade and publication and loads their books. */
        void resetPreference(Preference preference);

        /** The teacher chose another grade and publication, and the server saved it. */
        void onPreferenceSwitched(Preference preference);

        void onBooksLoaded(List<Book> books);

        /** The homework configs the teacher's classes already have (none for a first setting). */
        void openHomeworkPage(HomeworkConfigs homeworkConfig);
    }

    interface Presenter {

        /** Whether the strengthen and paper-homework tabs are offered: when the teacher has classes. */
        boolean shouldShowTabs();

        /** Asks the server which of these classes' homework configs exist. */
        void checkHomeworkConfigs(HomeworkConfigs homeworkConfigs);

        /** Saves the grade (its value) and publication (its name) as the teacher's. */
        void switchPublication(String grade, String publication);

        /** The name of the publication with that value; empty when it is not known. */
        String getBookText(String book);

        /** The publications of the grades and the books of the preference. */
        void loadBooks(List<Grade> grades, Preference preference);

        /** The books of a course. */
        void loadCourse(CourseBean course);

        void destroy();
    }
}
