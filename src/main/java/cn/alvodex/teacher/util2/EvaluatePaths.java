package cn.alvodex.teacher.util2;

import cn.alvodex.teacher.CustomApplication;

import java.io.File;

/**
 * Files of a class evaluation: the teacher's comment videos and the record of their upload.
 */
public class EvaluatePaths {

    private static String getOrderDir(long workOrderId) {
        File dir = new File(AppPaths.getCacheDir() + File.separator + "evaluate" + File.separator + workOrderId);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Where comment video index (1 to 3) of the work order is kept.
     */
    public static String getVideoPath(long workOrderId, int index) {
        return getOrderDir(workOrderId) + File.separator + "video_" + index + ".mp4";
    }

    /**
     * Where the upload record (OssUploadBean JSON) of the work order is kept.
     */
    public static String getOrderPath(long workOrderId) {
        return getOrderDir(workOrderId) + File.separator + "order.json";
    }

    /**
     * The upload record at path; "" when missing.
     */
    public static String readOrder(String path) {
        return FileUtil.readFile(path);
    }

    /**
     * Whether small classes are checked without the server's validation: only on test servers.
     * Never null.
     */
    public static Boolean isSkipValidation() {
        return Boolean.valueOf(CustomApplication.getInstance().isTestEnvironment());
    }
}
