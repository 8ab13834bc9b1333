package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.util2.JsonFields;

/**
 * The introduction of a grammar point (subtype 104 with an "introduction"): shows the
 * introduction instead of the text.
 */
public class BLearningGrammerIntroductionFragment extends BLearningTextCourseFragment {

    public static BLearningGrammerIntroductionFragment newInstance(String courseJson) {
        return withCourse(new BLearningGrammerIntroductionFragment(), courseJson);
    }

    @Override
    protected String getBodyText() {
        return JsonFields.getString(testJson, "introduction");
    }
}
