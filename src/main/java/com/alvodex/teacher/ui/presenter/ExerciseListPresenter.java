/*
 * Drives an OCR result screen through two independent requests keyed by group and paper id.
 * showConfirm fetches a completion progress record for the view. showCancel runs a chain: it
 * fetches an objective score string, then fetches per-question scores and takes their "objective"
 * JSON array. It turns each element into a CourseInfo2 and gives the list, with the first
 * response, to the view. Only the chain shows a loading indicator, and every exit of it, failures
 * included, hides it.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.remote.OcrScoreRemote;
import com.alvodex.teacher.model.HomeworkProgress;
import com.alvodex.teacher.ui.listener.ConfirmView;
import com.alvodex.teacher.ui.view.OCRCompletResultView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseListPresenter extends CommonPresenter implements ConfirmView {
    OCRCompletResultView view;
    OcrScoreRemote repository;

    public ExerciseListPresenter(OCRCompletResultView view, OcrScoreRemote repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void showConfirm(String ocrGroupId, String ocrPaperId) {
        // A null result is dropped silently, and a failure is only logged and passed to the view's
        // error handler.
        repository.fetchOcrCompletResult(ocrGroupId, ocrPaperId, new GsonCallback() {
            @Override
            public void success(Object data) {
                handleResult((HomeworkProgress) data);
            }

            public void handleResult(HomeworkProgress data) {
                if (data != null) {
                    view.showResult(data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(error.getMessage());
                view.handleError(error);
            }
        });
    }

    @Override
    public void showCancel(String ocrGroupId, String ocrPaperId) {
        view.showLoading(getString(R.string.loading));
        repository.fetchObjectiveScore(ocrGroupId, ocrPaperId, new StringCallback() {
            @Override
            public void success(String string) {
                // A null body ends the chain here, so the loading shown above has to be hidden on
                // this exit too.
                if (string == null) {
                    view.hideLoading();
                    return;
                }
                // The first response is carried through unparsed and reaches the view alongside
                // the parsed tests.
                loadTests(ocrGroupId, ocrPaperId, string);
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(error.getMessage());
                view.handleError(error);
                view.hideLoading();
            }
        });
    }

    public void loadTests(final String ocrGroupId, final String ocrPaperId, final String randomTestPaperStr) {
        repository.fetchQuestionObjectiveScore(ocrGroupId, ocrPaperId, new StringCallback() {
            @Override
            public void success(String string) {
                if (string == null) {
                    view.hideLoading();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(string);
                    // The per-question body must be a JSON object with an "objective" entry; if it
                    // isn't, the JSONException branch hides loading and nothing is shown.
                    String objective = object.getString("objective");
                    parseTests(objective, randomTestPaperStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.hideLoading();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(error.getMessage());
                view.handleError(error);
                view.hideLoading();
            }
        });
    }

    private void parseTests(String testPaperStr, final String randomTestPaperStr) {
        final ArrayList<CourseInfo2> tests = new ArrayList<>();
        // An empty or null objective string means there are no tests, so the view gets nothing and
        // only the loading indicator is cleared.
        if (!StringU.isNotEmpty(testPaperStr)) {
            view.hideLoading();
            return;
        }
        try {
            JSONArray array = new JSONArray(testPaperStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject ob = array.getJSONObject(i);
                CourseInfo2 testPaper = new CourseInfo2();
                // The type is optional, and each CourseInfo2 also keeps the element's full JSON
                // text, so fields not copied here stay available. For example, an array of two
                // objects where only the first has a "type" yields two entries, the second with no
                // type set.
                if (ob.has("type")) {
                    testPaper.setType(ob.getString("type"));
                }
                testPaper.setTestJsonStr(ob.toString());
                tests.add(testPaper);
            }
            view.showTests(tests, randomTestPaperStr);
            view.hideLoading();
        } catch (Exception e) {
            ErrorReporter.report(e);
            view.hideLoading();
        }
    }
}
