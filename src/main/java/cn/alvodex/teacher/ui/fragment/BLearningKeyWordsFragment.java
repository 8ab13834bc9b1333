/*
 * Shows a lesson's key words as a flow of labels. The argument holds a JSON list of strings, which
 * is parsed into keyWords. loadData builds one padded, white-text TextView per word, with d9
 * padding and margins. getPageInfo wraps the same list in a KeywordCover and turns it back into
 * JSON.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.KeywordCover;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.views.widgets.XCFlowLayout;
import cn.selvonia.commons.tools.GsonU;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The page after the lesson's header: the key words of the lesson's word pages.
 */
public class BLearningKeyWordsFragment extends BaseCourseFragment {

    @BindView(R.id.flowlayout_key_words)
    XCFlowLayout flowlayoutKeyWords;

    /**
     * Starts as an empty list, so loadData and getPageInfo still work when no argument or a null
     * list arrives.
     */
    private List<String> keyWords = new ArrayList<>();

    public static BLearningKeyWordsFragment newInstance(String keyWordsJson) {
        BLearningKeyWordsFragment fragment = new BLearningKeyWordsFragment();
        Bundle args = new Bundle();
        args.putString("keyWords", keyWordsJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // The anonymous TypeToken subclass keeps the List<String> element type at runtime, so Gson
        // builds a list of strings.
        List<String> words = GsonU.convert(arguments.getString("keyWords"), new TypeToken<List<String>>() {
        }.getType());
        // A null result leaves the empty default in place.
        if (words != null) {
            keyWords = words;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_key_words;
    }

    @Override
    protected void loadData() {
        int padding = getResources().getDimensionPixelSize(R.dimen.d9);
        // The same params object, with d9 margins on all four sides, is passed for every label.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        // Cleared first so that running loadData again does not add the words twice.
        flowlayoutKeyWords.removeAllViews();
        for (String word : keyWords) {
            TextView tv = new TextView(context);
            tv.setText(word);
            tv.setPadding(padding, padding, padding, padding);
            tv.setBackgroundResource(R.drawable.bg_course_button);
            tv.setTextColor(getResources().getColor(android.R.color.white));
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from
            // scaling it again as sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_25));
            flowlayoutKeyWords.addView(tv, params);
        }
    }

    /** {"keywordList": [...]}. */
    @Override
    public String getPageInfo() {
        // The list held here, which is empty when no words were given.
        return GsonU.string(new KeywordCover(keyWords));
    }
}
