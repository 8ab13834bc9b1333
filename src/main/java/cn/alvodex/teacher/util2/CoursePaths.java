package cn.alvodex.teacher.util2;

import java.io.File;

/**
 * Folders of the parsed lessons.
 */
public class CoursePaths {

    /**
     * The folder holding one course's parsed files (lesson.bf, exercises.bf, listening.bf, and
     * datas.bf, the list of its resources).
     */
    public static String getCourseDir(String courseId) {
        return AppPaths.getCourseDir() + File.separator + courseId;
    }
}
