package cn.selvonia.commons.tools;

import java.io.File;

/**
 * Plain file checks and clean-up.
 */
public class FileU {

    /**
     * Creates the folder, with any missing parents, unless it is already there. True when the
     * folder exists afterwards.
     */
    public static boolean ifNotExistCreateDir(String path) {
        if (StringU.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * True when a file or folder is at the path; null or empty gives false.
     */
    public static boolean isExist(String path) {
        return StringU.isNotEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the file, or the folder with all it holds. True when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
