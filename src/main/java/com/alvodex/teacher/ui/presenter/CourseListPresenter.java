package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.TeachingMaterial;
import cn.alvodex.teacher.model2.UnitCourseList;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import com.alvodex.teacher.remote.UnitCourseRemote;
import com.alvodex.teacher.ui.contract.FriendListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The units and lessons of a book catalog, as rows: a title row per unit (type 1, with the
 * unit's lesson count), its lessons (type 4, the last one type 3), or an empty row (type 2) for a
 * unit without lessons.
 */
public final class CourseListPresenter {

    private FriendListContract.FriendListView view;
    private final UnitCourseRemote remote = new UnitCourseRemote();

    public CourseListPresenter(FriendListContract.FriendListView view) {
        this.view = view;
    }

    public final void loadUnitCourses(long catalogId, String title) {
        remote.requestUnitCourseList2(catalogId, title, null, new GsonCallback<UnitCourseList>() {
            @Override
            public void success(UnitCourseList unitCourseList) {
                if (view == null || unitCourseList == null) {
                    return;
                }
                view.showFriendCount(unitCourseList.getKnowledgeCount());
                view.showFriends(toRows(unitCourseList));
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error(error.getMessage());
                if (view != null) {
                    view.showFriends(new ArrayList<>());
                }
            }
        });
    }

    static List<TeachingMaterial> toRows(UnitCourseList unitCourseList) {
        List<TeachingMaterial> rows = new ArrayList<>();
        if (unitCourseList.getUnits() == null) {
            return rows;
        }
        for (UnitCourseList.UnitCourses unit : unitCourseList.getUnits()) {
            List<TeachingMaterial> courses = unit.getCourses() == null ? new ArrayList<>() : unit.getCourses();
            TeachingMaterial title = new TeachingMaterial();
            title.setType(1);
            title.setTypeTitle(unit.getTitle());
            title.setCourseTotal(courses.size());
            rows.add(title);
            if (courses.isEmpty()) {
                TeachingMaterial empty = new TeachingMaterial();
                empty.setType(2);
                rows.add(empty);
            }
            for (int i = 0; i < courses.size(); i++) {
                courses.get(i).setType(i == courses.size() - 1 ? 3 : 4);
                rows.add(courses.get(i));
            }
        }
        return rows;
    }

    /** Whether the lesson changed since it was last seen here (or was never seen). */
    public final boolean isCourseUpdated(Course course) {
        return CourseUpdateHelper.getInstance().isChanged(course);
    }

    /** Answers that arrive later are dropped. */
    public final void destroy() {
        view = null;
    }
}
