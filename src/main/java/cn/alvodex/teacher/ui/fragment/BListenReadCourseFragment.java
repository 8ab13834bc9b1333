package cn.alvodex.teacher.ui.fragment;

/**
 * A listen-and-read page (subtype 113 with audio): the item's text and its audio.
 */
public class BListenReadCourseFragment extends BLearningTextCourseFragment {

    public static BListenReadCourseFragment newInstance(String courseJson) {
        return withCourse(new BListenReadCourseFragment(), courseJson);
    }
}
