/*
 * Specialises the teaching-course screen: it opens the check, download and evaluation activities
 * and reacts to events on an Otto bus. When an ended-course event arrives, it offers an evaluation
 * for a selected private course and a plain acknowledgement otherwise. A finished download tells
 * the base screen that its resources are ready.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model.DownloadEvent;
import cn.alvodex.teacher.model.TeacherInfo;
import cn.alvodex.teacher.ui.activity.BTeachingCourseActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.squareup.otto.Subscribe;

public class TeachingCourseActivity extends BTeachingCourseActivity {

    @Override
    protected void showMessage(String msg) {
        messageHelper.show(CustomApplication.getInstance(), msg);
    }
    @Subscribe
    public void hasEndedCourse(TeacherInfo teacherInfo){
        // Both conditions must hold; an unselected course, or a SMALL or PUBLIC url, gets only the
        // got-it dialog.
        if(teacherInfo.selected && isPrivateCourse(teacherInfo.url)){
            showConfirmDialog(getString(R.string.has_ended_course),getString(R.string.to_evaluate_course),sweetAlertDialog -> openEvaluation(teacherInfo,sweetAlertDialog));
        }else{
            showConfirmDialog(getString(R.string.has_ended_course),getString(R.string.got_it));
        }
    }
    private void openEvaluation(TeacherInfo teacherInfo,SweetAlertDialog sweetAlertDialog){
        // Passes four fields of teacherInfo to the evaluation screen under fixed keys; the dialog
        // argument is not used here.
        Intent intent=new Intent(this, CourseEvaluationActivity.class);
        Bundle bundle=new Bundle();
        bundle.putLong("workOrderId", teacherInfo.startTime);
        bundle.putLong("teacherID", teacherInfo.endTime);
        bundle.putString("avatar_url", teacherInfo.title);
        bundle.putString("username", teacherInfo.subject);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Any url other than SMALL or PUBLIC counts as private, and so does an empty one; for example,
     * VIP gives true and PUBLIC gives false.
     */
    private boolean isPrivateCourse(String url) {
        if (StringU.isNotEmpty(url)) {
            return !StringU.equals(url, "SMALL") && !StringU.equals(url, "PUBLIC");
        }
        return true;
    }
    @Override
    public void startCourseCheck(Bundle bundle) {
        openActivity(CourseCheckActivity.class, bundle);
    }

    @Override
    public void startDownload(Bundle bundle) {
        openActivity(DownloadMultiResourceActivity.class, bundle);
    }

    /**
     * Otto delivers each posted DownloadEvent here while the activity is registered on the bus.
     */
    @Subscribe
    public void downloadFinish(DownloadEvent event) {
        onResourcesReady();
    }

}
