package com.alvodex.teacher.ui.presenter;

import com.alvodex.teacher.model.MapItem;
import com.alvodex.teacher.ui.listener.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the course screen's students and their stars (student id to stars) while the class runs.
 */
public class CourseStarsPresenter implements MapView {

    private final List<MapItem> items = new ArrayList<>();
    private final Map<String, String> extras = new HashMap<>();

    @Override
    public void clearData() {
        items.clear();
        extras.clear();
    }

    @Override
    public List<MapItem> getItems() {
        return items;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }
}
