package cn.alvodex.teacher.util2;

import cn.alvodex.teacher.CustomApplication;

import java.io.File;

/**
 * Folders the app keeps its files in. Everything lies under "teacher" in the app's files
 * directory; data of one teacher (cache, saved indexes) lies under the user folder. Each folder
 * is created when asked for.
 */
public class AppPaths {

    public static String getDatabaseDir() {
        return CustomApplication.getAppContext().getDatabasePath("teacher").getParent();
    }

    /**
     * The app's root folder, which also holds the downloaded lesson resources, each at
     * getRootDir() + FileUtil.getSavePath(name).
     */
    public static String getRootDir() {
        return dir(CustomApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "teacher");
    }

    /**
     * Same folder as {@link #getRootDir()}.
     */
    public static String getRootPath() {
        return getRootDir();
    }

    /**
     * The folder of downloaded lesson resources (the root folder).
     */
    public static String getResourceDir() {
        return getRootDir();
    }

    /**
     * The resource folder with a trailing separator, for appending a bare file name.
     */
    public static String getBaseDir() {
        return getResourceDir() + File.separator;
    }

    /**
     * Files downloaded during a class (question videos), with a trailing separator.
     */
    public static String getDownloadDir() {
        return dir(getRootDir() + File.separator + "download") + File.separator;
    }

    /**
     * Downloaded app updates.
     */
    public static String getUpdateDir() {
        return dir(getRootDir() + File.separator + "update");
    }

    /**
     * The parsed lessons, one folder per course id.
     */
    public static String getCourseDir() {
        return dir(getRootDir() + File.separator + "course");
    }

    public static String getLogDir() {
        return dir(getRootDir() + File.separator + "log");
    }

    /**
     * The logged-in teacher's folder.
     */
    public static String getUserDir() {
        return dir(CustomApplication.getInstance().getUserPath());
    }

    /**
     * The logged-in teacher's cached data.
     */
    public static String getCacheDir() {
        return dir(getUserDir() + File.separator + "cache");
    }

    /**
     * Moves the file at from to to, replacing what is there and creating the missing folders.
     * True on success.
     */
    public static boolean renameFile(String from, String to) {
        File source = new File(from);
        if (!source.exists()) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (target.exists()) {
            FileUtil.deleteFile(target);
        }
        return source.renameTo(target);
    }

    private static String dir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
