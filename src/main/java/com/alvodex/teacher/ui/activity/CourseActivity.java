/*
 * Hosts a course screen whose page fragments are built by createFragment() from the tag carried in
 * a CourseFragmentInfo. It forwards Otto bus events to hooks in the base BCourseActivity. Item and
 * label data come from an injected MapView. injectDependencies() must fill mapView before any
 * method that reads it runs, and onStop()/onDestroy() clear that data before handing off to the
 * base class. The three Bundle callbacks (readState, saveState, onLoadData) each open a different
 * activity and pass the bundle on to it.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;

import cn.alvodex.android.framework.event.BusEvent;
import cn.alvodex.android.framework.event.NetChangedEvent;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.injection.component.DaggerCourseComponent;
import cn.alvodex.teacher.injection.component.UiComponent;
import cn.alvodex.teacher.injection.module.CourseModule;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model.CallStudentsEvent;
import cn.alvodex.teacher.model.ClearTapIndexEvent;
import cn.alvodex.teacher.model.CloseContrastEvent;
import cn.alvodex.teacher.model.ForceOfflineEvent;
import cn.alvodex.teacher.model.QavResumeEvent;
import cn.alvodex.teacher.model2.CourseFragmentInfo;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.ui.activity.BCourseActivity;
import cn.alvodex.teacher.ui.activity.BLearningArticleModelActivity;
import cn.alvodex.teacher.ui.activity.BLearningPicDialogModelActivity;
import cn.alvodex.teacher.ui.activity.BLearningWordModelActivity;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.fragment.BCourseDefaultFragment;
import cn.alvodex.teacher.ui.view.CourseListView;
import cn.alvodex.teacher.util.log.AppLog;

import com.alvodex.teacher.injection.ActivityInjector;
import com.alvodex.teacher.di.CourseActivityModule;
import com.alvodex.teacher.model.MapItem;
import com.alvodex.teacher.ui.fragment.ChooseClassFragment;
import com.alvodex.teacher.ui.fragment.CourseAchievementsFragment;
import com.alvodex.teacher.ui.fragment.LearningPartCourseFragment;
import com.alvodex.teacher.ui.fragment.LearningWordCourseFragment;
import com.alvodex.teacher.ui.fragment.OCRStudentReportFragment;
import com.alvodex.teacher.ui.listener.MapView;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CourseActivity extends BCourseActivity implements CourseListView {
    /**
     * Filled by injectDependencies(); initQcloudSession(), getLabels(), onStop() and onDestroy()
     * all dereference it, so it must be injected before any of them is called.
     */
    @Inject
    MapView mapView;

    @Override
    public void initViews() {
        // The flag is cleared before super.initViews() runs, so the base setup sees it as false.
        inBackground = false;
        super.initViews();
    }

    @Override
    protected void injectDependencies() {
        // The course component is built first because ActivityInjector receives it through
        // uiComponent(); both CourseModule and CourseActivityModule are handed this activity.
        UiComponent uiComponent = DaggerCourseComponent.builder().module(new CourseModule(this)).build();
        ActivityInjector.builder().uiComponent(uiComponent).courseActivityModule(new CourseActivityModule(this)).build().inject(this);
    }

    @Override
    public BaseCourseFragment createFragment(CourseFragmentInfo courseFragmentInfo) {
        BaseCourseFragment courseFragment;
        // A null info returns the default fragment before the switch, which would otherwise call
        // getFragmentTag() on null.
        if (courseFragmentInfo == null)
            return BCourseDefaultFragment.newInstance();
        // Tags are matched exactly and case-sensitively, and any tag not listed falls to the
        // default fragment; e.g. "ocrReport" yields an OCRStudentReportFragment built from
        // getCourseJsonInfo(). The tag itself must not be null, since a String switch throws
        // NullPointerException on null.
        switch (courseFragmentInfo.getFragmentTag()) {
            case "wordCourse":
                courseFragment = LearningWordCourseFragment.newInstance(courseFragmentInfo.getCourseJson(), courseFragmentInfo.getWordBean());
                break;
            case "learningPart":
                courseFragment = LearningPartCourseFragment.newInstance(courseFragmentInfo.getCourseJsonInfo(), courseFragmentInfo.getEnglishTitle(),
                        courseFragmentInfo.getChineseTitle());
                break;
            case "courseAchievement":
                courseFragment = CourseAchievementsFragment.newInstance(courseFragmentInfo.isHasCourseAchievement());
                break;
            case "ocrReport":
                courseFragment = OCRStudentReportFragment.newInstance(courseFragmentInfo.getCourseJsonInfo());
                break;
            case "studentReport":
                courseFragment = ChooseClassFragment.newInstance(courseFragmentInfo.getCourseJsonInfo(), courseFragmentInfo.getCourseId(), courseFragmentInfo.getGrade());
                break;
            default:
                courseFragment = BCourseDefaultFragment.newInstance();
                break;
        }
        return courseFragment;
    }

    public void setTapIndex(int index) {
        // The index is passed unchanged to the base class's page scrolling.
        scrollToNextPage(index);
    }

    @Subscribe
    public void callStudents(CallStudentsEvent event) {
    }

    @Subscribe
    public void qavResumeOtto(QavResumeEvent event) {
    }

    @Override
    protected void onDestroy() {
        AppLog.log(" CourseActivity---onDestroy");
        // clearData() also runs in onStop(), which normally precedes onDestroy(), so it has to
        // cope with being called on data that is already cleared.
        mapView.clearData();
        super.onDestroy();
    }

    public List<MapItem> initQcloudSession() {
        // Returns whatever mapView currently holds, so after onStop() it reflects the cleared
        // state.
        return mapView.getItems();
    }

    @Override
    public Map<String, String> getLabels() {
        return mapView.getExtras();
    }


    public int checkOverlayPermission() {
        // Despite the method name, the result is simply the base class's page count.
        return getPageCount();
    }

    @Subscribe
    public void netChanged(NetChangedEvent event) {
        Logger.info("网络变化" + event.isConnected());
        // The connected flag from the event is logged and then handed unchanged to the base
        // class's network handler.
        super.onNetworkStateChanged(event.isConnected());
    }

    @Subscribe
    public void forceOffline(ForceOfflineEvent event) {
        super.resumeClassStatus();
    }

    @Subscribe
    public void clearTapIndexQueue(ClearTapIndexEvent event) {
        super.pausePresenter();
    }

    @Override
    public void readState(Bundle savedInstanceState) {
        // The saved-state bundle is forwarded as the launch data; saveState and onLoadData follow
        // the same pattern with other activity classes.
        openActivity(BLearningArticleModelActivity.class, savedInstanceState);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        openActivity(BLearningWordModelActivity.class, savedInstanceState);
    }

    @Override
    public void onLoadData(Bundle savaeInstanceState) {
        openActivity(BLearningPicDialogModelActivity.class, savaeInstanceState);
    }

    @Override
    public void onRefresh() {
        //发送关闭对比事件
        EventBus.getInstance().post(new CloseContrastEvent());
    }

    @Subscribe
    public void getRemoteMessage(RemoteMessage remoteMessage) {
        // Messages flagged as coming from a student are dropped; all others go to
        // sendInteractiveCommand().
        if (!remoteMessage.isFromStudent) {
            sendInteractiveCommand(remoteMessage);
        }
    }

    @Override
    protected void onStop() {
        AppLog.log(" CourseActivity---onStop");
        mapView.clearData();
        super.onStop();
    }

    @Override
    public void postEvent(BusEvent event) {
        EventBus.getInstance().post(event);
    }
}
