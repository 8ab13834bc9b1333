package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.WordCourse;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.GsonU;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A word page of the lesson (subtype 100, "list"): the word in large type, then each entry of the
 * page's list (word and phrase). The contrast page that follows it in the lesson
 * ("contrastInfoKey") is kept here and opened with the contrast button; closeContrast hides it.
 * Arguments: "courseJson", the page (CourseInfo2 JSON); "100", its WordCourse JSON.
 */
public class BLearningWordCourseFragment extends BaseCourseFragment {

    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_word_list)
    TextView tvWordList;
    @BindView(R.id.tv_show_contrast)
    TextView tvShowContrast;
    @BindView(R.id.ll_contrast)
    LinearLayout llContrast;
    @BindView(R.id.tv_contrast)
    TextView tvContrast;

    private String courseJson;
    private WordCourse wordCourse;
    private String contrastInfo;

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) return;
        courseJson = arguments.getString("courseJson");
        wordCourse = GsonU.convert(arguments.getString("100"), WordCourse.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_word;
    }

    @Override
    protected void initView() {
        tvWord.setText(wordCourse == null ? "" : wordCourse.getWord());
        CourseInfo2 page = GsonU.convert(courseJson, CourseInfo2.class);
        tvWordList.setText(page == null ? "" : listText(page.getTestJsonStr()));
        tvShowContrast.setVisibility(contrastInfo == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindListeners() {
        tvShowContrast.setOnClickListener(v -> {
            tvContrast.setText(listText(contrastInfo));
            llContrast.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void setContrastInfo(String json) {
        contrastInfo = json;
        if (tvShowContrast != null) tvShowContrast.setVisibility(View.VISIBLE);
    }

    public void closeContrast() {
        if (llContrast != null) llContrast.setVisibility(View.GONE);
    }

    @Override
    public String getPageInfo() {
        return courseJson;
    }

    /** The entries of a page's "list", one "word  phrase" a line. */
    private static String listText(String json) {
        StringBuilder text = new StringBuilder();
        try {
            List<LearningWord> words = GsonU.convert(new JSONObject(json).getJSONArray("list").toString(),
                    new TypeToken<List<LearningWord>>() {
                    }.getType());
            for (LearningWord word : words) {
                text.append(text.length() == 0 ? "" : "\n").append(word.getWord()).append("  ")
                        .append(word.getPhrase() == null ? "" : word.getPhrase());
            }
        } catch (JSONException | RuntimeException e) {
            ErrorReporter.report(e);
        }
        return text.toString();
    }
}
