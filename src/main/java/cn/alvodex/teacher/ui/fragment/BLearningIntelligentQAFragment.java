/*
 * Shows a question-and-answer page. The course JSON argument is parsed into CourseInfo2, and only
 * its test JSON is kept. loadData fills the question and the answer, but keeps the answer hidden.
 * The throttled show-answer button reveals the answer, hides itself and sends a showAnswer
 * command. getPageInfo hands back the same test JSON.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * A question and answer page (type 573): the item's "question"; its "answer" shows when the
 * teacher asks for it, and the students are told. Made through Companion.newInstance.
 */
public class BLearningIntelligentQAFragment extends BaseCourseFragment {

    /**
     * A single static holder, so callers write
     * BLearningIntelligentQAFragment.Companion.newInstance(json); its private constructor means no
     * other instance can be made outside this class.
     */
    public static final Companion Companion = new Companion();

    @BindView(R.id.tv_qa_question)
    TextView tvQaQuestion;
    @BindView(R.id.tv_qa_answer)
    TextView tvQaAnswer;
    @BindView(R.id.tv_show_answer)
    TextView tvShowAnswer;

    /**
     * The item's test JSON string; it stays null when the courseJson argument is missing or empty.
     */
    private String testJson;

    public static final class Companion {
        private Companion() {
        }

        public BLearningIntelligentQAFragment newInstance(String courseJson) {
            BLearningIntelligentQAFragment fragment = new BLearningIntelligentQAFragment();
            Bundle args = new Bundle();
            args.putString("courseJson", courseJson);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        String courseJson = arguments.getString("courseJson");
        if (StringU.isNotEmpty(courseJson)) {
            testJson = GsonU.convert(courseJson, CourseInfo2.class).getTestJsonStr();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_intelligent_qa;
    }

    @Override
    protected void loadData() {
        tvQaQuestion.setText(JsonFields.getString(testJson, "question"));
        tvQaAnswer.setText(JsonFields.getString(testJson, "answer"));
        // INVISIBLE rather than GONE keeps the answer's space in the layout, so the page does not
        // shift when the answer appears.
        tvQaAnswer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindListeners() {
        // throttleFirst lets only the first tap in each 800 ms window through, so a double tap
        // shows the answer and sends the command once; errors in the stream go to ErrorReporter.
        RxView.clicks(tvShowAnswer).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> showAnswer(), ErrorReporter::report);
    }

    private void showAnswer() {
        tvQaAnswer.setVisibility(View.VISIBLE);
        // With the button GONE it can't be tapped again, so the command goes out once until the
        // view is built anew.
        tvShowAnswer.setVisibility(View.GONE);
        sendCommand("showAnswer", 0);
    }

    @Override
    public String getPageInfo() {
        // The raw test JSON, or null when no course was passed.
        return testJson;
    }
}
