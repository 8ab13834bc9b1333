/*
 * Extends the class-list callbacks with raw response display that may throw JSONException.
 */
package com.alvodex.teacher.ui.listener;

import org.json.JSONException;

public interface JsonView extends ClassListView{

    void showJson(String response) throws JSONException;

}
