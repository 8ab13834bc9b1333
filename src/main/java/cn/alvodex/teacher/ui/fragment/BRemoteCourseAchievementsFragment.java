package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last page of a class whose student reports are not here: the students see their results
 * on their own screens, this page says so.
 */
public class BRemoteCourseAchievementsFragment extends BaseCourseFragment {

    public static BRemoteCourseAchievementsFragment newInstance() {
        return new BRemoteCourseAchievementsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_remote_course_achievements;
    }

    @Override
    public String getPageInfo() {
        try {
            return new JSONObject().put("title", getString(R.string.course_achievements)).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
