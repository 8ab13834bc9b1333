/*
 * Supplies text option views for the listening test. Each answer becomes a padded TextView whose
 * text is a prefix chosen by position, followed by the answer text.
 */
package cn.alvodex.teacher.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.constant.Constants;
import cn.alvodex.teacher.model2.Answer;

/**
 * A listening test with text options (a listening group's "group_test_item_audio"): "A. ..." to
 * "D. ...".
 */
public class BListenAudioTestFragment extends BListenTestCourseFragment {

    public static BListenAudioTestFragment newInstance(String courseJson) {
        return withCourse(new BListenAudioTestFragment(), courseJson);
    }

    @Override
    protected View createOptionView(Answer answer, int index) {
        int padding = getResources().getDimensionPixelSize(R.dimen.d18);
        TextView option = new TextView(context);
        // index modulo the prefix count keeps the lookup in range. With four prefixes, a fifth
        // answer (index 4) reuses the first prefix.
        option.setText(Constants.AnswerOption.PREFIXES[index % Constants.AnswerOption.PREFIXES.length] + answer.getAnswer());
        option.setPadding(padding, padding, padding, padding);
        option.setTextColor(getResources().getColor(R.color.black_222));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled again.
        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_25));
        return option;
    }
}
