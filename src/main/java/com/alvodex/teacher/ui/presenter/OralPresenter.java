package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.entity.IdAndNameData;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.util.log.AppLog;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.OralAreas;
import com.alvodex.teacher.model.OralItem;
import com.alvodex.teacher.ui.contact.OralContact;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The oral-test tab's requests: the cities with oral tests and the teacher's own city (one
 * "spoken-quiz/area/fetch" answer serves both), and the tests of a city
 * ("spoken-quiz/quiz/fetch"). Answers come in the ApiResponse envelope.
 */
public class OralPresenter extends CommonPresenter implements OralContact.presenter {

    private static final Type AREAS = new TypeToken<ApiResponse<OralAreas>>() {
    }.getType();
    private static final Type TESTS = new TypeToken<ApiResponse<List<OralItem>>>() {
    }.getType();

    private final OralContact.view view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /** The areas answer, asked once and replayed to loadCities and loadCurrentCity. */
    private Observable<OralAreas> areas;
    /** The tests request of the last city asked for; a new city drops it. */
    private Subscription testsRequest;

    public OralPresenter(OralContact.view view) {
        this.view = view;
    }

    private HttpApi api() {
        return ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(HttpApi.class);
    }

    private Observable<OralAreas> areas() {
        if (areas == null) {
            areas = api().getUserCity()
                    .map(answer -> OralPresenter.<OralAreas>dataOf(answer, AREAS))
                    .compose(applySchedulers())
                    .cache();
        }
        return areas;
    }

    @Override
    public void loadCities() {
        subscriptions.add(areas().compose(view.bindToLifecycle())
                .subscribe(result -> view.showCities(result.getAreas() != null ? result.getAreas() : new ArrayList<>()),
                        error -> {
                            // The next loadCities asks again.
                            areas = null;
                            AppLog.log("oral cities: " + error);
                            view.showToast(R.string.get_citydata_fail);
                        }));
    }

    /**
     * The current city comes with the same answer as the cities and is handed on after them, so
     * the tab can name it.
     */
    @Override
    public void loadCurrentCity() {
        subscriptions.add(areas().compose(view.bindToLifecycle())
                .subscribe(result -> view.onCitySelected(result.getCurrent() != null ? result.getCurrent() : ""),
                        error -> AppLog.log("oral current city: " + error)));
    }

    @Override
    public void loadOralEnglishes(String city) {
        if (testsRequest != null) {
            subscriptions.remove(testsRequest);
        }
        testsRequest = api().getOralEnglishDataOfCity(city)
                .map(answer -> OralPresenter.<List<OralItem>>dataOf(answer, TESTS))
                .compose(applySchedulers())
                .compose(view.bindToLifecycle())
                .subscribe(tests -> {
                    if (ListU.isEmpty(tests)) {
                        view.showEmptyState();
                    } else {
                        view.showOralEnglishes(tests);
                    }
                }, error -> {
                    AppLog.log("oral tests of " + city + ": " + error);
                    view.showEmptyState();
                    view.showToast(R.string.server_error);
                });
        subscriptions.add(testsRequest);
    }

    @Override
    public String getCityName(String city, List<IdAndNameData> cities) {
        if (cities != null) {
            for (IdAndNameData item : cities) {
                if (item != null && StringU.equals(city, item.getId())) {
                    return item.getName();
                }
            }
        }
        return "";
    }

    @Override
    public void destroy() {
        subscriptions.clear();
        areas = null;
        testsRequest = null;
    }

    /** The payload of an answer read as ApiResponse; a failed returnCode is an error. */
    private static <T> T dataOf(Object answer, Type type) {
        ApiResponse<T> response = GsonU.convert(GsonU.string(answer), type);
        if (response == null || !response.isSuccess()) {
            throw new IllegalStateException(response == null ? "no answer" : response.returnMsg);
        }
        return response.data;
    }
}
