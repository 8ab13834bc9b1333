package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;

/**
 * The page of a lesson item that has no page of its own: it says so, and sends nothing to the
 * students.
 */
public class BCourseDefaultFragment extends BaseCourseFragment {

    public static BCourseDefaultFragment newInstance() {
        return new BCourseDefaultFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_default;
    }
}
