/*
 * Shows one multiple-choice test question inside a course screen and reports the teacher's
 * choices. A course JSON string passed to newInstance is parsed in readArguments, and only its
 * nested test JSON is kept; loadData hands that string to the injected presenter, and getPageInfo
 * returns a tagged copy of it. As the StudentListView, showStudent fills in the tag, the question
 * and up to four options, and setItemChecked colors one picked option. An option click sends a
 * remote command and passes the option's index and result to the presenter. RemoteMessage events
 * from the event bus highlight and color whichever option contains the received text.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.constant.Constants;
import cn.alvodex.teacher.injection.component.DaggerTestFragmentComponent;
import cn.alvodex.teacher.injection.module.TestFragmentModule;
import cn.alvodex.teacher.model2.Answer;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.Question;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.view.StudentListView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.views.anim.ViewHighlighter;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BTestMultipleChoiceCourseFragment extends BaseCourseFragment implements StudentListView {

    @BindView(R.id.tv_multiple_choice_tag)
    TextView tvMultipleChoiceTag;

    @BindView(R.id.tv_multiple_choice_question)
    TextView tvMultipleChoiceQuestion;

    @BindView(R.id.tv_mulitple_choice_answer_a)
    TextView tvMultipleChoiceAnswerA;

    @BindView(R.id.tv_mulitple_choice_answer_b)
    TextView tvMultipleChoiceAnswerB;

    @BindView(R.id.tv_mulitple_choice_answer_c)
    TextView tvMultipleChoiceAnswerC;

    @BindView(R.id.tv_mulitple_choice_answer_d)
    TextView tvMultipleChoiceAnswerD;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.rl_mulitple_choice_answer)
    LinearLayout rlMulitpleChoiceAnswer;

    /**
     * Stays null when the arguments are missing or the payload string is empty.
     */
    private String testJson;

    /**
     * Null until injectDependencies runs; it receives the test JSON and every option pick.
     */
    @Inject
    StringListCallback presenter;

    public BTestMultipleChoiceCourseFragment() {
    }

    /**
     * The string is stored under the "multiple_choice" key that readArguments reads, and it is
     * parsed later as a CourseInfo2 wrapper, not as the test itself.
     */
    public static BTestMultipleChoiceCourseFragment newInstance(String testJson) {
        BTestMultipleChoiceCourseFragment fragment = new BTestMultipleChoiceCourseFragment();
        Bundle args = new Bundle();
        args.putString("multiple_choice", testJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Without arguments, testJson stays null.
        if (arguments == null) {
            return;
        }
        String json = arguments.getString("multiple_choice");
        if (StringU.isNotEmpty(json)) {
            CourseInfo2 courseInfo = GsonU.convert(json, CourseInfo2.class);
            // Only the nested test JSON string is kept; loadData and getPageInfo both read
            // it.
            testJson = courseInfo.getTestJsonStr();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_test_multiple_choice;
    }

    @Override
    protected void loadData() {
        presenter.showText(testJson);
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void injectDependencies() {
        // TestFragmentModule is built with this fragment, and inject then fills the presenter
        // field.
        DaggerTestFragmentComponent.builder().module(new TestFragmentModule(this)).build()
                .inject(this);
    }

    @Override
    protected void toggleState() {
        // Flips the inherited expanded flag and applies the new value at once.
        expanded = !expanded;
        applyState(expanded);
    }

    @Override
    public void onResumeCourse() {
    }

    @Override
    public void onPauseCourse() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    public void bindListeners() {
        // The predicate returns true, so every touch on the root is treated as handled and also
        // fed to the gesture detector that drives onFling.
        RxView.touches(llRoot, MotionEvent -> true).subscribe(motionEvent -> {
            gestureDetector.onTouchEvent(motionEvent);
            // The masked action is compared, so this matches when either pointer lifts while two
            // are down.
            if (motionEvent.getPointerCount() == 2 && motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }, ErrorReporter::report);
        // The answer container repeats the root's handling, so gestures that start over the
        // options also reach the detector and the two-finger switch.
        RxView.touches(rlMulitpleChoiceAnswer, MotionEvent -> true).subscribe(motionEvent -> {
            gestureDetector.onTouchEvent(motionEvent);
            if (motionEvent.getPointerCount() == 2 && motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }, ErrorReporter::report);

        // throttleFirst passes the first click and drops any further clicks within 300 ms; indexes
        // 0 to 3 match both the PREFIXES entries and the setItemChecked cases.
        RxView.clicks(tvMultipleChoiceAnswerA).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> selectTextAnswer(tvMultipleChoiceAnswerA, 0), ErrorReporter::report);
        RxView.clicks(tvMultipleChoiceAnswerB).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> selectTextAnswer(tvMultipleChoiceAnswerB, 1), ErrorReporter::report);
        RxView.clicks(tvMultipleChoiceAnswerC).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> selectTextAnswer(tvMultipleChoiceAnswerC, 2), ErrorReporter::report);
        RxView.clicks(tvMultipleChoiceAnswerD).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> selectTextAnswer(tvMultipleChoiceAnswerD, 3), ErrorReporter::report);
    }

    /**
     * Removes the option's display prefix, so the command carries only the answer text, then gives
     * the presenter the index and the result that showStudent stored as the view tag.
     */
    private void selectTextAnswer(TextView textView, int i) {
        //选择答案
        sendCommand("selectTextAnswer", StringU.removeStart(textView.getText().toString(), Constants.AnswerOption.PREFIXES[i]));
        // Needs showStudent to have set the tag first, since getTag is read without a null check.
        presenter.showItem(i, textView.getTag().toString());
    }

    @Override
    public void showStudent(Question question) {
        if (question == null) {
            return;
        }
        // With no tags, the tag view is hidden rather than showing stale text.
        if (question.getTags() != null) {
            String tagText = CourseDataHelper.buildFilterText(question.getTags());
            tvMultipleChoiceTag.setText(tagText);
            tvMultipleChoiceTag.setVisibility(View.VISIBLE);
        } else {
            tvMultipleChoiceTag.setVisibility(View.GONE);
        }

        String questionText = question.getQuestion();
        // The list needs at least three entries, because options A to C are read by fixed index.
        List<Answer> answers = question.getAnswers();

        tvMultipleChoiceQuestion.setText(questionText);

        tvMultipleChoiceAnswerA.setText(Constants.AnswerOption.PREFIXES[0] + answers.get(0).getAnswer());
        tvMultipleChoiceAnswerA.setTag(answers.get(0).getResult());

        tvMultipleChoiceAnswerB.setText(Constants.AnswerOption.PREFIXES[1] + answers.get(1).getAnswer());
        tvMultipleChoiceAnswerB.setTag(answers.get(1).getResult());

        tvMultipleChoiceAnswerC.setText(Constants.AnswerOption.PREFIXES[2] + answers.get(2).getAnswer());
        tvMultipleChoiceAnswerC.setTag(answers.get(2).getResult());

        // D is filled only when there are exactly four answers; any other size leaves it
        // invisible, keeping its space, and not clickable.
        if (answers.size() == 4) {
            tvMultipleChoiceAnswerD.setText(Constants.AnswerOption.PREFIXES[3] + answers.get(3).getAnswer());
            tvMultipleChoiceAnswerD.setTag(answers.get(3).getResult());
        } else {
            tvMultipleChoiceAnswerD.setVisibility(View.INVISIBLE);
            tvMultipleChoiceAnswerD.setClickable(false);
        }
    }

    @Override
    public void showStudents(List<Question> questions) {

    }

    /**
     * onAnswerChecked runs for every index; only 0 to 3 also recolor an option, green if correct
     * and red otherwise.
     */
    @Override
    public void setItemChecked(int i, boolean isCorrect) {
        onAnswerChecked(isCorrect);
        int greenColor = getResources().getColor(R.color.correct_green);
        int redCors = getResources().getColor(R.color.incorrect_red);
        switch (i) {
            case 0:
                tvMultipleChoiceAnswerA.setTextColor(isCorrect ? greenColor : redCors);
                break;
            case 1:
                tvMultipleChoiceAnswerB.setTextColor(isCorrect ? greenColor : redCors);
                break;
            case 2:
                tvMultipleChoiceAnswerC.setTextColor(isCorrect ? greenColor : redCors);
                break;
            case 3:
                tvMultipleChoiceAnswerD.setTextColor(isCorrect ? greenColor : redCors);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Dismisses only on a fast, mostly vertical downward swipe: a 200 px drop with 80 px
            // sideways at 2500 px/s dismisses, while a 100 px drop falls through to the base
            // handler. Any exception thrown here is swallowed.
            if (e2.getY() - e1.getY() > 150 && Math.abs(velocityY) > 2000 && Math.abs(e1.getX() - e2.getX()) < 150) {
                dismissView();
            } else {
                super.onFling(e1, e2, velocityX, velocityY);
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public String getPageInfo() {
        // Parses a fresh copy of testJson on each call and adds the type "10" and examtype
        // "multiple_choice" fields; a parse failure returns null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(testJson);
            jsonObject.put("type", "10");
            jsonObject.put("examtype", "multiple_choice");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Does nothing when the fragment is inactive or the parameter is not a String. Options are
     * checked from A to D, and only the first whose text contains the parameter is highlighted. It
     * turns green when its tag is "1" and red otherwise. Because this is a substring match, an
     * option reading "12" wins over a later option for a parameter of "2".
     */
    @Subscribe
    public void excuteStudentCommand(RemoteMessage message) {
        if (!active || message == null) return;
        if (!(message.getParameter() instanceof String)) {
            return;
        }
        if (StringU.contains(tvMultipleChoiceAnswerA.getText(), (String) message.getParameter())) {
            new ViewHighlighter().highlight(tvMultipleChoiceAnswerA);
            if (StringU.equals(tvMultipleChoiceAnswerA.getTag().toString(), "1")) {
                tvMultipleChoiceAnswerA.setTextColor(getResources().getColor(R.color.correct_green));
            } else {
                tvMultipleChoiceAnswerA.setTextColor(getResources().getColor(R.color.incorrect_red));
            }
        } else if (StringU.contains(tvMultipleChoiceAnswerB.getText(), (String) message.getParameter())) {
            new ViewHighlighter().highlight(tvMultipleChoiceAnswerB);
            if (StringU.equals(tvMultipleChoiceAnswerB.getTag().toString(), "1")) {
                tvMultipleChoiceAnswerB.setTextColor(getResources().getColor(R.color.correct_green));
            } else {
                tvMultipleChoiceAnswerB.setTextColor(getResources().getColor(R.color.incorrect_red));
            }
        } else if (StringU.contains(tvMultipleChoiceAnswerC.getText(), (String) message.getParameter())) {
            new ViewHighlighter().highlight(tvMultipleChoiceAnswerC);
            if (StringU.equals(tvMultipleChoiceAnswerC.getTag().toString(), "1")) {
                tvMultipleChoiceAnswerC.setTextColor(getResources().getColor(R.color.correct_green));
            } else {
                tvMultipleChoiceAnswerC.setTextColor(getResources().getColor(R.color.incorrect_red));
            }
        } else if (StringU.contains(tvMultipleChoiceAnswerD.getText(), (String) message.getParameter())) {
            new ViewHighlighter().highlight(tvMultipleChoiceAnswerD);
            if (StringU.equals(tvMultipleChoiceAnswerD.getTag().toString(), "1")) {
                tvMultipleChoiceAnswerD.setTextColor(getResources().getColor(R.color.correct_green));
            } else {
                tvMultipleChoiceAnswerD.setTextColor(getResources().getColor(R.color.incorrect_red));
            }
        }
    }
}
