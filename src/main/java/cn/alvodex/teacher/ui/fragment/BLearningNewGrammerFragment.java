package cn.alvodex.teacher.ui.fragment;

/**
 * A grammar page of the new kind (subtype 115): the grammar item's text.
 */
public class BLearningNewGrammerFragment extends BLearningTextCourseFragment {

    public static BLearningNewGrammerFragment newInstance(String courseJson) {
        return withCourse(new BLearningNewGrammerFragment(), courseJson);
    }
}
