package com.alvodex.teacher.ui.listener;

import com.alvodex.teacher.model.MapItem;

import java.util.List;
import java.util.Map;

/**
 * A map view for key ans value
 */
public interface MapView {

    void clearData();

    List<MapItem> getItems();

    /**
     * Extras are string-to-string pairs, kept apart from the MapItem list.
     */
    Map<String, String> getExtras();
}
