/*
 * Shows a lead-in video with its title. readArguments keeps only the item's test JSON. loadData
 * reads the "title" and "video" keys from it, shows the title only when it is non-empty, and
 * passes the video to attachPlayer.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.views.widgets.DragFramLayout;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

/**
 * The lead-in video of a lesson (subtype 15): the item's "title" over its "video".
 */
public class BLearningVideoLeadInFragment extends BLearningVideoPageFragment {

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.fl_video)
    DragFramLayout flVideo;

    /**
     * Raw test JSON of the item. It stays null when the argument is missing or empty, and
     * getPageInfo returns it as is.
     */
    private String testJson;

    public static BLearningVideoLeadInFragment newInstance(String courseJson) {
        BLearningVideoLeadInFragment fragment = new BLearningVideoLeadInFragment();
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
        // An empty argument skips parsing and leaves testJson null.
        if (StringU.isNotEmpty(courseJson)) {
            testJson = GsonU.convert(courseJson, CourseInfo2.class).getTestJsonStr();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_video_lead_in;
    }

    @Override
    protected void loadData() {
        String title = JsonFields.getString(testJson, "title");
        tvVideoTitle.setText(title);
        // An empty title is hidden with GONE so that it takes no space above the video.
        tvVideoTitle.setVisibility(StringU.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        // attachPlayer skips an empty video string, leaving the frame as laid out.
        attachPlayer(flVideo, JsonFields.getString(testJson, "video"));
    }

    @Override
    public String getPageInfo() {
        return testJson;
    }
}
