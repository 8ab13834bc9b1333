package com.alvodex.teacher.ui.module.contract;

import java.util.Map;

/**
 * A presenter that answers a request named by s and key, with its parameters in map.
 */
public interface TeacherPresenter {

    void onRequest(String s, String key, Map<String, Object> map);
}
