/*
 * Shows a dialog video next to its lines. readArguments parses the item once to get both its test
 * JSON and its actors. The actors are formatted and then split at commas into an array. loadData
 * reads the "list" sentences from the JSON, passes them with the actors to a VideoDialogAdapter,
 * and attaches the video.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.adapter.VideoDialogAdapter;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.Sentence;
import cn.alvodex.teacher.util2.ActorUtil;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.views.widgets.DragFramLayout;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A long dialog video of a listening group (a video item with actors): the "video" beside the
 * dialog's lines ("list"), each with its actor's avatar.
 */
public class BLearningVideoLongDialogFragment extends BLearningVideoPageFragment {

    @BindView(R.id.fl_video)
    DragFramLayout flVideo;
    @BindView(R.id.lv_content)
    ListView lvContent;

    private String testJson;
    /**
     * Actor entries in the order formatActors writes them. They are handed unchanged to the list
     * adapter.
     */
    private String[] actors;

    public static BLearningVideoLongDialogFragment newInstance(String courseJson) {
        BLearningVideoLongDialogFragment fragment = new BLearningVideoLongDialogFragment();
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
            CourseInfo2 courseInfo = GsonU.convert(courseJson, CourseInfo2.class);
            testJson = courseInfo.getTestJsonStr();
            // formatActors joins the actors into one comma-separated string, and split turns it
            // back into an array; for example "x,y" gives two entries.
            actors = StringU.split(ActorUtil.formatActors(courseInfo.getActors()), ",");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_video_long_dialog;
    }

    @Override
    protected void loadData() {
        // The anonymous TypeToken subclass keeps the List<Sentence> element type, which Gson needs
        // to build Sentence objects.
        List<Sentence> items = GsonU.getListByKey(testJson, "list", new TypeToken<List<Sentence>>() {
        }.getType());
        lvContent.setAdapter(new VideoDialogAdapter(context, items, actors));
        // The video comes from the raw JSON's "video" key; an empty value leaves the frame without
        // a player.
        attachPlayer(flVideo, JsonFields.getString(testJson, "video"));
    }

    @Override
    public String getPageInfo() {
        return testJson;
    }
}
