/*
 * Extends BaseView for a screen that holds course fragments in tabs and a list of class items. The
 * caller has it create fragments from fragment info, set or add fragment lists, pick a tab, and
 * add, update, show or delete class items. It also reports state back through isFinishing,
 * isEditing, getTabIndex, getCurrentFragment and getLabels.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.CourseFragmentInfo;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;
import java.util.Map;

public interface CourseListView extends BaseView {

    boolean isFinishing();

    BaseCourseFragment createFragment(CourseFragmentInfo fragmentInfo);

    void finishLoading();

    void showCourseInfo(TeacherCourse teacherCourse);

    void selectCourse(long id);

    void addItem(ClassInfo classInfo);

    void resetState();

    void showItem(ClassInfo classInfo);

    void removeCourse(long id);

    void showEmpty();

    void showName(String name);

    void updateItem(ClassInfo classInfo);

    /**
     * Takes a boxed Integer, so callers may pass null; the implementer decides how null is
     * handled.
     */
    void setPosition(Integer position);

    void setSubtitle(String subtitle);

    void setFragments(List<BaseCourseFragment> fragmentList);

    void addFragments(List<BaseCourseFragment> fragments);

    void deleteItem(ClassInfo classInfo);

    void setTabIndex(int index);

    int getTabIndex();

    void setCourseId(long courseId);

    BaseCourseFragment getCurrentFragment();

    void notifyChanged();

    void hideProgress();

    Map<String, String> getLabels();

    void setTitle(String title, boolean longDuration);

    void showMessage(String message);

    void clearCache();

    boolean isEditing();

    void refresh();

}
