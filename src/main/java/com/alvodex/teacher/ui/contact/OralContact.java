package com.alvodex.teacher.ui.contact;

import cn.alvodex.teacher.entity.IdAndNameData;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.OralItem;

import java.util.List;

import rx.Observable;

/**
 * The oral-test tab: the cities that have oral tests, the teacher's current city, and the tests
 * of the chosen city.
 */
public interface OralContact {

    /** The tab (OralFragment). */
    interface view extends BaseView {

        /** Makes a stream stop when the tab's view is gone. */
        <T> Observable.Transformer<T, T> bindToLifecycle();

        /** The cities to pick from, as id and name. */
        void showCities(List<IdAndNameData> cities);

        /** The current city's id (empty when the server names none). */
        void onCitySelected(String city);

        /** The tests of the chosen city; never empty. */
        void showOralEnglishes(List<OralItem> oralEnglishes);

        /** The chosen city has no tests, or they could not be loaded. */
        void showEmptyState();
    }

    interface presenter {

        void loadCities();

        void loadCurrentCity();

        void loadOralEnglishes(String city);

        /** The name of the city with that id in the list; empty when it is not there. */
        String getCityName(String city, List<IdAndNameData> cities);

        void destroy();
    }
}
