package cn.alvodex.teacher.util.tool;

import cn.alvodex.teacher.util2.AppPaths;

import java.io.File;

/**
 * The app's folders, as {@link AppPaths}.
 */
public class FilePaths {

    public static String getRootDir() {
        return AppPaths.getRootDir();
    }

    public static String getCacheDir() {
        return AppPaths.getCacheDir();
    }

    public static String getCourseDir() {
        return AppPaths.getCourseDir();
    }

    public static String getLogDir() {
        return AppPaths.getLogDir();
    }

    /**
     * A file the logged-in teacher keeps, e.g. "index.bf", the saved book index.
     */
    public static String getPath(String name) {
        return AppPaths.getUserDir() + File.separator + name;
    }
}
