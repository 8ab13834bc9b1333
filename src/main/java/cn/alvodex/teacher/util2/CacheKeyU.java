package cn.alvodex.teacher.util2;

import java.io.File;

/**
 * Paths of cached data, by key.
 */
public class CacheKeyU {

    /**
     * The folder of a parsed course; it exists once the course has been fetched and parsed.
     */
    public static String getCacheKey(String courseId) {
        return CoursePaths.getCourseDir(courseId);
    }

    /**
     * The course's resource list, datas.bf.
     */
    public static String getCacheFilePath(String courseId) {
        return getCacheKey(courseId) + File.separator + "datas.bf";
    }

    /**
     * The course's exercise list, exercises.bf.
     */
    public static String getKey(String courseId) {
        return getCacheKey(courseId) + File.separator + "exercises.bf";
    }

    /**
     * Same as {@link #getKey(String)}.
     */
    public static String getCachePath(String courseId) {
        return getKey(courseId);
    }

    /**
     * The saved student reports of a class (grade) id.
     */
    public static String getStudentReportPath(String id) {
        return AppPaths.getCacheDir() + File.separator + "student_report_" + id + ".json";
    }

    /**
     * The saved study info of a class group id.
     */
    public static String getStudyInfoPath(String groupId) {
        return AppPaths.getCacheDir() + File.separator + "study_info_" + groupId + ".json";
    }
}
