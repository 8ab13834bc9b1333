package com.alvodex.teacher.easemob;

import cn.alvodex.teacher.util2.BaseUtil;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

/**
 * Class that will generate canonical filesystem locations for storing bitmaps
 * in a persistent storage
 */
public class ImagePaths extends BaseUtil {
    /**
     * Get path of image
     * @param remoteUrl
     * @return path of the file
     */
    public static String getImageFilePath(String remoteUrl){
        // Everything after the last '/' becomes the file name. With no '/', lastIndexOf is -1, so
        // the whole string is used. A null url throws.
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        return PathUtil.getInstance().getImagePath()+"/"+ imageName;
    }



    /**
     * Get path of thumbnail
     * @param remoteUrl
     * @return path of the file
     */
    public static String getThumbnailFilePath(String remoteUrl){
        String thumbRemoteUrl = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        // Thumbnails share the image directory with a "th" prefix; for example, ".../a.jpg"
        // becomes "tha.jpg".
        String path = PathUtil.getInstance().getImagePath()+"/"+ "th"+thumbRemoteUrl;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }
}
