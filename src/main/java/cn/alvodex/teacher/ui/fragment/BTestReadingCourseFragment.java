/*
 * Shows a reading comprehension test. The passage goes straight from the test JSON into
 * tvReadingText, and the presenter gets the same JSON through showText. showStudents, the
 * StudentListView call, lays out the numbered questions and their lettered options. Each option
 * tile keeps its answer's result in its tag and its running index in optionViews. A tap sends the
 * answer to the students and passes that index and tag to the presenter, and setItemChecked then
 * colours the tile at that index green or red.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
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
import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.view.StudentListView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reading comprehension test: the passage ("text") and its "questions", each with its options.
 * The options of all questions are counted through as the rows the presenter checks.
 */
public class BTestReadingCourseFragment extends BaseCourseFragment implements StudentListView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_reading_text)
    TextView tvReadingText;
    @BindView(R.id.ll_reading_questions)
    LinearLayout llReadingQuestions;

    @Inject
    StringListCallback presenter;

    private String testJson;
    /**
     * Every option tile in display order across all questions; its index is the position used by
     * selectAnswer and setItemChecked. For example, two questions with 4 and 3 options give
     * positions 0 to 3 and 4 to 6.
     */
    private final List<TextView> optionViews = new ArrayList<>();

    public static BTestReadingCourseFragment newInstance(String testJson) {
        BTestReadingCourseFragment fragment = new BTestReadingCourseFragment();
        Bundle args = new Bundle();
        args.putString("reading_comprehension", testJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        String json = arguments.getString("reading_comprehension");
        if (StringU.isNotEmpty(json)) {
            // Only the test JSON string embedded in the CourseInfo2 item is kept; without a usable
            // argument testJson stays null.
            testJson = GsonU.convert(json, CourseInfo2.class).getTestJsonStr();
        }
    }

    @Override
    protected void injectDependencies() {
        DaggerTestFragmentComponent.builder().module(new TestFragmentModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_test_reading;
    }

    @Override
    protected void loadData() {
        // The passage is set here directly; only the questions come through the presenter.
        tvReadingText.setText(JsonFields.getString(testJson, "text"));
        presenter.showText(testJson);
    }

    @Override
    public void bindListeners() {
        // Consumes every touch on the root, feeds it to the gesture detector, and toggles the
        // screen mode when one finger of a two-finger touch lifts.
        RxView.touches(llRoot, event -> true).subscribe(event -> {
            gestureDetector.onTouchEvent(event);
            if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }, ErrorReporter::report);
    }

    @Override
    public void showStudents(List<Question> questions) {
        // The views and optionViews are cleared together, so positions start from 0 again each
        // time the questions are shown.
        llReadingQuestions.removeAllViews();
        optionViews.clear();
        int padding = getResources().getDimensionPixelSize(R.dimen.d9);
        for (int q = 0; q < questions.size(); q++) {
            Question question = questions.get(q);
            // Questions are numbered from 1, so the first one shows as "1. " followed by its text.
            TextView questionView = createTextView((q + 1) + ". " + question.getQuestion(), padding);
            llReadingQuestions.addView(questionView);
            List<Answer> answers = question.getAnswers();
            // A question whose answers are null shows its text with no options.
            for (int i = 0; answers != null && i < answers.size(); i++) {
                // The prefix is picked by option index modulo the PREFIXES length, so it wraps
                // back to the first prefix when a question has more options than prefixes.
                TextView option = createTextView(Constants.AnswerOption.PREFIXES[i % Constants.AnswerOption.PREFIXES.length]
                        + answers.get(i).getAnswer(), padding);
                // The left padding is four times the question padding, which indents options under
                // their question.
                option.setPadding(padding * 4, padding, padding, padding);
                option.setTag(answers.get(i).getResult());
                // Read before the add below, so it equals this option's index in optionViews.
                final int position = optionViews.size();
                final String answer = answers.get(i).getAnswer();
                RxView.clicks(option).throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(v -> selectAnswer(position, answer), ErrorReporter::report);
                optionViews.add(option);
                llReadingQuestions.addView(option);
            }
        }
    }

    private TextView createTextView(String text, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(getResources().getColor(R.color.black_222));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_21));
        return tv;
    }

    private void selectAnswer(int position, String answer) {
        sendCommand("selectTextAnswer", answer);
        // String.valueOf turns a null tag into the text "null" rather than failing.
        presenter.showItem(position, String.valueOf(optionViews.get(position).getTag()));
    }

    @Override
    public void showStudent(Question question) {
    }

    /** position counts the options of all questions, from the first question's first option. */
    @Override
    public void setItemChecked(int position, boolean isCorrect) {
        onAnswerChecked(isCorrect);
        // The check is reported to the base class first; a position outside optionViews then
        // changes no tile.
        if (position >= 0 && position < optionViews.size()) {
            optionViews.get(position).setTextColor(getResources().getColor(isCorrect ? R.color.correct_green : R.color.incorrect_red));
        }
    }

    /** The test JSON with type "10" and examtype "reading_comprehension"; null if it does not parse. */
    @Override
    public String getPageInfo() {
        try {
            JSONObject jsonObject = new JSONObject(testJson);
            jsonObject.put("type", "10");
            jsonObject.put("examtype", "reading_comprehension");
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
