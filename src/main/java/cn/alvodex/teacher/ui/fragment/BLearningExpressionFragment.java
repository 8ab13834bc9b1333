package cn.alvodex.teacher.ui.fragment;

/**
 * An expressions page (subtype 4): the item's text of expressions.
 */
public class BLearningExpressionFragment extends BLearningTextCourseFragment {

    public static BLearningExpressionFragment newInstance(String courseJson) {
        return withCourse(new BLearningExpressionFragment(), courseJson);
    }
}
