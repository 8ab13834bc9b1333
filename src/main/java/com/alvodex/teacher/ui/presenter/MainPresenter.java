package com.alvodex.teacher.ui.presenter;

/**
 * What the older five-tab main screen asks of its presenter.
 */
public interface MainPresenter {

    /** The first work of the screen: folders, services, the preference and the advertisement. */
    void init();

    void loadMainCourses();

    void loadSubCourses();

    void loadHomeData();

    /** The teacher's classes. */
    void loadSchedule();

    /** Asks the server for the app's newest version and tells the teacher when there is one. */
    void checkUpdate();

    /** The course of the current preference's book. */
    void loadPreference();

    /** Reads the teacher's preference again from the server. */
    void refreshPreference();

    /** Opens the teacher's local databases. */
    void initLocalData();

    void confirmNotification(String notificationId);

    void loadTeacherCourse(long workOrderId);

    void uploadUserGem(String type, int amount);
}
