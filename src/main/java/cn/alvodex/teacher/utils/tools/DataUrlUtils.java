package cn.alvodex.teacher.utils.tools;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ServerConfig;
import cn.selvonia.commons.tools.StringU;

/**
 * Addresses of publication data files (question images and videos) on the API server.
 */
public class DataUrlUtils {

    /**
     * The URL of a publication data file, with the access token; a full URL is kept.
     */
    public static String getDataUrl(String path) {
        if (StringU.isEmpty(path) || path.contains("://")) {
            return StringU.defaultString(path);
        }
        ServerConfig server = CustomApplication.getServerConfig();
        String api = server == null ? "" : server.getApiUrl();
        return api + "/student/publication/data/data/" + path + "?access_token=" + CustomApplication.getAccessToken();
    }
}
