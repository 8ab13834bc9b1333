package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.bean.Advertisement;
import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.LessonInfo;
import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.model2.CourseCatalogItem;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.CourseCount;

import java.util.List;

/**
 * The older five-tab main screen as MainPresenterImpl drives it.
 */
public interface MainView extends BaseView {

    /** Makes the teacher's folders and starts the notification helper. */
    void createLocalDirs();

    /** Records a start that logged in with the saved login. */
    void trackAutoLogin();

    /** Starts push, the local data and the app's background service. */
    void startServices();

    /** Listens to the chat service's messages and connection. */
    void registerEaseMobListeners();

    /** The teacher has no teaching preference yet (first login). */
    void onPreferenceMissing();

    void onPreferenceLoaded(Preference preference);

    /** The course of the preference's book, for the teaching-sync tab. */
    void showCourseKnowledge(CourseBean item);

    /** The catalogs of the main-course tab. */
    void showMainCourses(List<CourseCatalogItem> result);

    /** How many courses each catalog holds. */
    void showSubCourses(List<CourseCount> subCourses);

    void updateTeachingSync(boolean isShowChineseOral);

    /** The teacher's classes. */
    void onLessonListLoaded(List<LessonInfo> list);

    void openAdvertisement(Advertisement ad);

    void clearNoticeBadge();

    /** The live course of a work order, to be checked before the class. */
    void startCourseCheck(TeacherCourse course);
}
