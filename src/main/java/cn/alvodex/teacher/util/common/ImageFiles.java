package cn.alvodex.teacher.util.common;

import cn.alvodex.teacher.util2.FileUtil;

import java.io.File;

/**
 * The files a photo is taken into and cropped into, as {@link FileUtil}.
 */
public class ImageFiles {

    public static File getCameraFile() {
        return FileUtil.getCameraFile();
    }

    public static File getCropFile() {
        return FileUtil.getCropFile();
    }
}
