/*
 * Builds fixed file names under the directory that AppPaths.getCacheDir returns, joined with the
 * platform separator. isStorageAvailable only reports whether external storage is mounted.
 */
package cn.alvodex.teacher.views.e;

import android.os.Environment;

import cn.alvodex.teacher.util2.AppPaths;

import java.io.File;

/**
 * Where the recorder keeps its raw recording and its work file.
 */
public class AudioFiles {

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getFilePath() {
        return AppPaths.getCacheDir() + File.separator + "record.pcm";
    }

    public static String getTempFilePath() {
        return AppPaths.getCacheDir() + File.separator + "record.tmp";
    }
}
