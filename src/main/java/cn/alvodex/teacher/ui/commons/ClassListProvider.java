package cn.alvodex.teacher.ui.commons;

import cn.alvodex.teacher.countly.CountlyManager;

import java.util.Map;

/**
 * Base of the class presenters: the presenters' string resources and schedulers, and the class
 * events they track (recorded locally through {@link CountlyManager}).
 */
public abstract class ClassListProvider extends CommonPresenter {

    /**
     * Records an event of the class, e.g. ("track", "finish_course", {course_id, total_duration}).
     */
    protected void track(String type, String event, Map<String, Object> segmentation) {
        CountlyManager.getInstance().trackEvent(type, event, segmentation);
    }
}
