package cn.alvodex.teacher.ui.commons;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.ClassInfo;

import com.alvodex.teacher.http.HttpApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Base of the class presenters: the presenters' string resources and schedulers, the logged-in
 * teacher's classes (for the screens that let the teacher pick one), and the class events they
 * track (recorded locally through {@link CountlyManager}).
 */
public class ClassListProvider extends CommonPresenter {

    /**
     * Asks the server for the classes on subscription and emits them once, on the main thread. A
     * failed request or a failed answer is logged and emits an empty list, which callers show as
     * "no classes".
     */
    public Observable<List<ClassInfo>> observeClasses() {
        return ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(HttpApi.class)
                .getTeacherClasses()
                .map(ClassListProvider::classesOf)
                .onErrorReturn(error -> {
                    FrameworkLog.logError(error.getMessage());
                    return new ArrayList<>();
                })
                .compose(applySchedulers());
    }

    private static List<ClassInfo> classesOf(ApiResponse<List<ClassInfo>> response) {
        if (response == null || !response.isSuccess()) {
            throw new IllegalStateException(response == null ? "no answer" : response.returnMsg);
        }
        return response.data != null ? response.data : new ArrayList<>();
    }

    /**
     * Records an event of the class, e.g. ("track", "finish_course", {course_id, total_duration}).
     */
    protected void track(String type, String event, Map<String, Object> segmentation) {
        CountlyManager.getInstance().trackEvent(type, event, segmentation);
    }
}
