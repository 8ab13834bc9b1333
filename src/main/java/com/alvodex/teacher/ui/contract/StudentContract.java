package com.alvodex.teacher.ui.contract;

import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.ClassCompletion;
import com.alvodex.teacher.model.StudentAchievement;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A lesson's completion by the teacher's classes: the classes (as groups to pick from), a class's
 * completion, one student's card, and the lesson given to classes as homework.
 */
public interface StudentContract {

    interface StudentView extends BaseView {
        /** The classes, the picked one first. */
        void showStudents(ArrayList<ClassInfo> classInfos);

        /** The classes as groups to pick from; never empty. */
        void showGroups(ArrayList<ClassGroup> classGroups);

        void showDetail(ClassCompletion classCompletion);

        void showCourse(StudentAchievement achievement);

        /** The homework date for the lesson to be given on (empty when the server gave none). */
        void showError(String error);

        /** The lesson was given to the classes; msg is the server's word. */
        void showMessage(String msg);
    }

    interface StudentPresenter {
        /** The teacher's classes, once, on the main thread. */
        Observable<List<ClassInfo>> loadStudents();

        /** Turns the classes into groups, by name, for showGroups. */
        void sortStudents(List<ClassInfo> classInfos);

        /** Marks the class of the picked group and puts it first, for showStudents. */
        void assignStudents(List<ClassInfo> classInfos, String groupId);

        /** A class's completion of the lesson, for showDetail. */
        void loadStudentsForCourse(long groupId, String courseId);

        /** A student's completion of the lesson, for showCourse. */
        void loadStudentAchievement(long userId, String courseId);

        /** Asks for the homework date, for showError. */
        void reload();

        /** Gives the lesson to the classes as homework on date, for showMessage. */
        void moveStudents(List<Long> classIds, String courseId, String date);

        /** Records that the lesson of the book was given (assigned) to classes. */
        void saveStudent(String courseId, String bookName, BookCatalog bookCatalog, boolean assigned);
    }
}
