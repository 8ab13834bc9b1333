package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.CourseResponse;
import com.alvodex.teacher.model.CourseStatus;
import com.alvodex.teacher.model.EvaluationData;
import com.alvodex.teacher.remote.EvaluationDataRemote;
import com.alvodex.teacher.ui.listener.ProgressView;
import com.alvodex.teacher.ui.view.EvaluationView;

/**
 * Loads the lesson of a work order for rating (showError) and submits the teacher's rating
 * (showProgress).
 */
public class CourseEvaluationPresenter extends CommonPresenter implements ProgressView {
    EvaluationView view;
    EvaluationDataRemote repository;

    public CourseEvaluationPresenter(EvaluationView view, EvaluationDataRemote repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Loads the lesson of work order ext. A failed load or an answer without the lesson goes to
     * view.showError, which closes the screen.
     */
    @Override
    public void showError(String ext) {
        repository.fetchEvaluationData(ext, new StringCallback() {
            @Override
            public void success(String body) {
                CourseResponse course = GsonU.convert(body, CourseResponse.class);
                if (course == null || course.getData() == null) {
                    view.showError(getString(R.string.evaluation_load_failed));
                    return;
                }
                view.showCourse(course, GsonU.convert(body, CourseStatus.class));
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(error.getMessage());
                view.showError(error.getMessage());
            }
        });
    }

    /**
     * Submits a rating: the teacher (bookId), the rating index (total), its type (current), the
     * work order (speed), the chosen comments' text (status) and their indexes (course).
     */
    @Override
    public void showProgress(long bookId, int total, int current, long speed, String status, String course) {
        EvaluationData data = new EvaluationData();
        data.setTeacher_id(bookId);
        data.setScore(total);
        data.setType(current);
        data.setWork_order_id(speed);
        data.setContent(status);
        data.setSelected(course);
        view.showLoading(getString(R.string.evaluation_submitting));
        repository.postEvaluationData2(data, new StringCallback() {
            @Override
            public void success(String body) {
                view.showSuccess(getString(R.string.evaluation_submitted));
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(error.getMessage());
                view.hideLoading();
                view.showMessage(error.getMessage());
            }
        });
    }
}
