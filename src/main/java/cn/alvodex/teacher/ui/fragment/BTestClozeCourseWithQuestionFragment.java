/*
 * Shows a jumbled sentence item and lets the teacher tap its words into order, relaying each tap
 * to the students and to the injected presenter. readArguments takes the test JSON out of the item
 * under the "jumbled_sentence" key, and loadData hands it to the presenter through showText.
 * showStudent builds one tile per shuffled word, and setItemChecked marks each tap as right or
 * wrong. chosenWords and chosenView are shared between a tap and its check: chooseWord appends the
 * word and remembers its tile before asking the presenter, and setItemChecked acts on that
 * remembered tile.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.component.DaggerTestFragmentComponent;
import cn.alvodex.teacher.injection.module.TestFragmentModule;
import cn.alvodex.teacher.model2.Answer;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.Question;
import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.view.StudentListView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.widgets.XCFlowLayout;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A jumbled sentence: the item's "question" (what the sentence says) and the words of its correct
 * answer (the answer whose result is "1") in a shuffled order. Words tapped in the right order
 * build the sentence; a word out of order turns red and stays in the pool.
 */
public class BTestClozeCourseWithQuestionFragment extends BaseCourseFragment implements StudentListView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_cloze_question)
    TextView tvClozeQuestion;
    @BindView(R.id.tv_cloze_sentence)
    TextView tvClozeSentence;
    @BindView(R.id.flowlayout_cloze_words)
    XCFlowLayout flowlayoutClozeWords;

    /**
     * Filled by the Dagger component built in injectDependencies; loadData and every word tap call
     * it, so injection has to happen before either runs.
     */
    @Inject
    StringListCallback presenter;

    /**
     * Stays null when the argument is missing or empty, since readArguments then leaves it
     * untouched.
     */
    private String testJson;
    /** The words put in order so far. */
    private final List<String> chosenWords = new ArrayList<>();
    /**
     * The tile tapped last; setItemChecked hides it or paints it red, so chooseWord must set it
     * before the presenter is asked to check.
     */
    private TextView chosenView;

    public static BTestClozeCourseWithQuestionFragment newInstance(String testJson) {
        return withTest(new BTestClozeCourseWithQuestionFragment(), testJson);
    }

    /**
     * Shared by both newInstance methods so every subclass stores its JSON under the key
     * readArguments reads; it returns the fragment it was given, typed as the caller's class.
     */
    protected static <T extends BTestClozeCourseWithQuestionFragment> T withTest(T fragment, String testJson) {
        Bundle args = new Bundle();
        args.putString("jumbled_sentence", testJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        String json = arguments.getString("jumbled_sentence");
        if (StringU.isNotEmpty(json)) {
            // The argument holds a whole CourseInfo2 item; only the test JSON string embedded in
            // it is kept.
            testJson = GsonU.convert(json, CourseInfo2.class).getTestJsonStr();
        }
    }

    @Override
    protected void injectDependencies() {
        DaggerTestFragmentComponent.builder().module(new TestFragmentModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_test_cloze;
    }

    @Override
    protected void loadData() {
        presenter.showText(testJson);
    }

    @Override
    public void bindListeners() {
        // The touches predicate returns true, so every touch on the root is consumed here. Each
        // event goes to the base class's gesture detector, and lifting one finger of a two-finger
        // touch toggles the screen mode.
        RxView.touches(llRoot, event -> true).subscribe(event -> {
            gestureDetector.onTouchEvent(event);
            if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }, ErrorReporter::report);
    }

    @Override
    public void showStudent(Question question) {
        if (question == null) {
            return;
        }
        tvClozeQuestion.setText(question.getQuestion());
        // Hidden when the item has no question text, so an empty line takes no space.
        tvClozeQuestion.setVisibility(StringU.isNotEmpty(question.getQuestion()) ? View.VISIBLE : View.GONE);
        String sentence = "";
        // If several answers have result "1", the last one wins; if none does, the sentence stays
        // empty.
        for (Answer answer : question.getAnswers()) {
            if (StringU.equals(answer.getResult(), "1")) {
                sentence = answer.getAnswer();
            }
        }
        List<String> words = new ArrayList<>(Arrays.asList(StringU.split(sentence)));
        // The shuffle is redone on each showStudent, so the word order changes every time the item
        // is shown.
        Collections.shuffle(words);
        int padding = getResources().getDimensionPixelSize(R.dimen.d9);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a d9 margin on every side is reused for all tiles added below.
        params.setMargins(padding, padding, padding, padding);
        // Clearing the tiles, the chosen words and the built sentence makes a repeated showStudent
        // start the item over instead of adding a second set of tiles.
        flowlayoutClozeWords.removeAllViews();
        chosenWords.clear();
        tvClozeSentence.setText("");
        for (String word : words) {
            TextView tv = new TextView(context);
            tv.setText(word);
            tv.setPadding(padding, padding, padding, padding);
            tv.setBackgroundResource(R.drawable.bg_course_button);
            tv.setTextColor(getResources().getColor(android.R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_25));
            // throttleFirst accepts the first tap and ignores further taps for 300 ms, so a quick
            // double tap does not add the same word twice.
            RxView.clicks(tv).throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(v -> chooseWord(tv), ErrorReporter::report);
            flowlayoutClozeWords.addView(tv, params);
        }
    }

    /**
     * Records the tapped word, sends it to the students as "selectWord", and asks the presenter to
     * check the whole sequence chosen so far. A copy is passed, so later taps do not change the
     * list the presenter holds.
     */
    private void chooseWord(TextView wordView) {
        String word = wordView.getText().toString();
        chosenView = wordView;
        chosenWords.add(word);
        sendCommand("selectWord", word);
        presenter.showList(new ArrayList<>(chosenWords));
    }

    @Override
    public void showStudents(List<Question> questions) {
    }

    /** The word at position was put in order: in the sentence when correct, else back out. */
    @Override
    public void setItemChecked(int position, boolean isCorrect) {
        onAnswerChecked(isCorrect);
        if (isCorrect) {
            chosenView.setVisibility(View.GONE);
            tvClozeSentence.setText(StringU.join(chosenWords, " "));
        } else {
            chosenWords.remove(position);
            chosenView.setBackgroundResource(R.color.incorrect_red);
        }
    }

    /** The test JSON with type "10" and examtype "jumbled_sentence"; null if it does not parse. */
    @Override
    public String getPageInfo() {
        try {
            JSONObject jsonObject = new JSONObject(testJson);
            jsonObject.put("type", "10");
            jsonObject.put("examtype", "jumbled_sentence");
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
