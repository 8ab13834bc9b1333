package cn.alvodex.teacher.ui.fragment;

/**
 * A reading page: the lesson item's text (subtype 113 without audio or video).
 */
public class BLearningReadingFrgment extends BLearningTextCourseFragment {

    public static BLearningReadingFrgment newInstance(String courseJson) {
        return withCourse(new BLearningReadingFrgment(), courseJson);
    }
}
