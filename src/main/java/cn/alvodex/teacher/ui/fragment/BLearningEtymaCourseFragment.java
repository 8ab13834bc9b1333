package cn.alvodex.teacher.ui.fragment;

/**
 * A word-roots page (subtype 105): the item's text on its roots.
 */
public class BLearningEtymaCourseFragment extends BLearningTextCourseFragment {

    public static BLearningEtymaCourseFragment newInstance(String courseJson) {
        return withCourse(new BLearningEtymaCourseFragment(), courseJson);
    }
}
