package cn.alvodex.teacher.util2;

import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.StringU;

/**
 * String helpers ({@link StringU}), and the clean-up of cached courses by id.
 */
public class StringHelper extends StringU {

    /**
     * Deletes the parsed files and the cache folder (the one CourseDataHelper.getCachePath
     * gives) of each course id.
     */
    public static void deleteCacheFiles(Object[] courseIds) {
        if (courseIds == null) {
            return;
        }
        for (Object id : courseIds) {
            if (id == null) {
                continue;
            }
            String courseId = String.valueOf(id);
            FileUtil.delete(CoursePaths.getCourseDir(courseId));
            FileUtil.delete(AppPaths.getRootPath() + FileUtil.getSavePath(MD5.GetMD5Code(courseId)));
        }
    }
}
