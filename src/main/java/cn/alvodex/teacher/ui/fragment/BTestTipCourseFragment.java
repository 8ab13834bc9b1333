/*
 * Shows the cover page for one test type. newInstance stores the title, count and type in the
 * arguments, and readArguments copies them into fields. loadData writes the title and the
 * formatted count to the two views, and getPageInfo reports all three as JSON.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cover page before a lesson's tests of one type: the type's name and how many tests follow.
 */
public class BTestTipCourseFragment extends BaseCourseFragment {

    @BindView(R.id.tv_test_tip_title)
    TextView tvTestTipTitle;
    @BindView(R.id.tv_test_tip_count)
    TextView tvTestTipCount;

    private String title;
    /**
     * Zero when the arguments carry no count, since Bundle.getInt returns 0 for a missing key.
     */
    private int count;
    /**
     * Not shown on the page; it only goes out through getPageInfo.
     */
    private String type;

    public static BTestTipCourseFragment newInstance(String title, int count, String type) {
        BTestTipCourseFragment fragment = new BTestTipCourseFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("count", count);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Without arguments the fields keep their defaults: title and type null, count 0.
        if (arguments == null) {
            return;
        }
        title = arguments.getString("title");
        count = arguments.getInt("count");
        type = arguments.getString("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_test_tip;
    }

    @Override
    protected void loadData() {
        tvTestTipTitle.setText(title);
        // The count is formatted into the test_tip_count string resource, which needs to take one
        // integer argument.
        tvTestTipCount.setText(getString(R.string.test_tip_count, count));
    }

    /** {"title", "count", "type"} of the tests that follow. */
    @Override
    public String getPageInfo() {
        try {
            return new JSONObject().put("title", title).put("count", count).put("type", type).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
