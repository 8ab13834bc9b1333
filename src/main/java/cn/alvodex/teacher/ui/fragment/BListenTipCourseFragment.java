package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;

/**
 * The cover page of a listening group: its title and icon, shown as the learning tip page shows
 * them. The item JSON goes under the key the tip page reads.
 */
public class BListenTipCourseFragment extends BLearningTipCourseFragment {

    public static BListenTipCourseFragment newInstance(String jsonStr) {
        BListenTipCourseFragment fragment = new BListenTipCourseFragment();
        Bundle args = new Bundle();
        args.putString("200", jsonStr);
        fragment.setArguments(args);
        return fragment;
    }
}
