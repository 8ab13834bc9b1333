package cn.alvodex.teacher.ui.fragment;

/**
 * The lesson's jumbled sentence test page; the page is the jumbled sentence page with its
 * question.
 */
public class BTestClozeCourseFragment extends BTestClozeCourseWithQuestionFragment {

    public static BTestClozeCourseFragment newInstance(String testJson) {
        return withTest(new BTestClozeCourseFragment(), testJson);
    }
}
