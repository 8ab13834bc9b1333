/*
 * Extends BaseView to show a resource, a map of downloads keyed by string with a break_sign array,
 * a list of files, and a result with a message.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.Resource;
import cn.alvodex.teacher.model2.ResourceDownload;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.Map;

public interface ResourceView extends BaseView {
    void showResource(Resource resource);

    void showDownloads(Map<String, ResourceDownload> resourceDownloadMap, String[] break_sign);

    void showFiles(String[] extra);

    void showResult(boolean success, String message);
}
