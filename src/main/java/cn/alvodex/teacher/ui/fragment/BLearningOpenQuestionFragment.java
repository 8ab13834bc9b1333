package cn.alvodex.teacher.ui.fragment;

/**
 * An open question (subtype 14): the question's text, for the class to talk about.
 */
public class BLearningOpenQuestionFragment extends BLearningTextCourseFragment {

    public static BLearningOpenQuestionFragment newInstance(String courseJson) {
        return withCourse(new BLearningOpenQuestionFragment(), courseJson);
    }
}
