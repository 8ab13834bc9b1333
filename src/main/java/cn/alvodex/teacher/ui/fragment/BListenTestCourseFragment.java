/*
 * Runs one listening test page. readArguments parses the item into testJson and a Question.
 * loadData rebuilds the options row from the question's answers, using views from the subclass's
 * createOptionView. Each option's click goes through selectOption, which checks the answer's
 * result, sends the choice and colours the view. bindListeners adds the touch gestures and the
 * audio play button.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.Answer;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.Question;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The listening tests of a listening group: the item's "audio" with a play button, its
 * "question" and its "answers" as options. A chosen option turns green when its result is "1",
 * else red, and is sent to the students. The pages differ in how an option looks.
 */
public abstract class BListenTestCourseFragment extends BaseCourseFragment {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_listen_question)
    TextView tvListenQuestion;
    @BindView(R.id.ll_listen_options)
    LinearLayout llListenOptions;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;

    /**
     * Raw test JSON. The play button reads "audio" from it on each tap, and getPageInfo returns
     * it.
     */
    protected String testJson;
    /**
     * Parsed question. selectOption reads its answers by index, so the list must still match the
     * option views built in loadData.
     */
    protected Question question;

    /** Puts the lesson item's JSON into a new page's arguments. */
    protected static <T extends BListenTestCourseFragment> T withCourse(T fragment, String courseJson) {
        // The "courseJson" key must match the one readArguments reads.
        Bundle args = new Bundle();
        args.putString("courseJson", courseJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        String courseJson = arguments.getString("courseJson");
        if (StringU.isNotEmpty(courseJson)) {
            testJson = GsonU.convert(courseJson, CourseInfo2.class).getTestJsonStr();
            question = GsonU.convert(testJson, Question.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_listen_test;
    }

    @Override
    protected void loadData() {
        // Without a parsed question the page keeps its layout state and has no options.
        if (question == null) {
            return;
        }
        tvListenQuestion.setText(question.getQuestion());
        tvListenQuestion.setVisibility(StringU.isNotEmpty(question.getQuestion()) ? View.VISIBLE : View.GONE);
        // Clearing first means a repeated loadData replaces the options instead of adding a second
        // set.
        llListenOptions.removeAllViews();
        List<Answer> answers = question.getAnswers();
        // A null answers list ends the loop at once, which leaves the row empty.
        for (int i = 0; answers != null && i < answers.size(); i++) {
            View option = createOptionView(answers.get(i), i);
            // i changes each pass, so a final copy is captured for the click lambda.
            final int index = i;
            // Each option has its own 300 ms throttle, so quick repeat taps on one option are
            // counted once.
            RxView.clicks(option).throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(v -> selectOption(option, index), ErrorReporter::report);
            llListenOptions.addView(option);
        }
    }

    /** The view of the option at index, added to the options row. */
    protected abstract View createOptionView(Answer answer, int index);

    private void selectOption(View option, int index) {
        // The answer is looked up again by position in the same list loadData iterated.
        Answer answer = question.getAnswers().get(index);
        // Only the exact string "1" counts as correct; null, "0" or any other value is treated as
        // wrong.
        boolean correct = StringU.equals(answer.getResult(), "1");
        // The chosen index is sent for wrong answers as well as right ones, and before the view is
        // coloured.
        sendCommand("selectAnswer", index);
        // Earlier choices keep their colour, so tapping another option colours it as well.
        option.setBackgroundResource(correct ? R.color.correct_green : R.color.incorrect_red);
        onAnswerChecked(correct);
    }

    @Override
    public void bindListeners() {
        // The predicate consumes every touch on the root. A lift of one finger out of two switches
        // the screen mode, and all events also go to the gesture detector.
        RxView.touches(llRoot, event -> true).subscribe(event -> {
            gestureDetector.onTouchEvent(event);
            if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }, ErrorReporter::report);
        // Taps within 800 ms of an accepted tap are dropped, and "audio" is read from testJson
        // again on each play.
        RxView.clicks(ibPlay).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> playAudio(JsonFields.getString(testJson, "audio"), null), ErrorReporter::report);
    }

    @Override
    public String getPageInfo() {
        return testJson;
    }
}
