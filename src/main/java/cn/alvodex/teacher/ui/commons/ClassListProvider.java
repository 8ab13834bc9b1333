package cn.alvodex.teacher.ui.commons;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.ClassInfo;

import com.alvodex.teacher.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The logged-in teacher's classes, for the presenters and screens that let the teacher pick one.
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
}
